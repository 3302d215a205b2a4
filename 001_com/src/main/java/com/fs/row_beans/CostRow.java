/*
 * Immutable row that pairs an int nameOfCost with its TypeOfCosts; both fields are set only in the
 * constructor and exposed through getters.
 */
package com.fs.row_beans;

import com.fs.costs.type.model.TypeOfCosts;

public class CostRow
{
    private int nameOfCost;
    private TypeOfCosts typeOfCosts;

    public CostRow(int nameOfCost, TypeOfCosts typeOfCosts)
    {
        this.nameOfCost = nameOfCost;
        this.typeOfCosts = typeOfCosts;
    }

    public int getNameOfCost()
    {
        return nameOfCost;
    }

    public TypeOfCosts getTypeOfCosts()
    {
        return typeOfCosts;
    }


}
