/*
 * Holds rows in memory, each checked against the column classes given at construction, and reads
 * them through a movable cursor. addRow rejects a row whose length differs from the structure, or
 * whose cells differ from it by runtime class; null cells pass. The cursor starts at 0, and next
 * and previous move it with no bounds check. rowExists and valueExists report whether the cursor
 * points at a row and a column. getValue throws when it does not, or when the requested class is
 * not the cell's exact class.
 */
package com.fs.db;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class DBResultSet {

  private List<Object[]> rows;
  private int currentRow = 0;
  private Class<?>[] structure;

  public DBResultSet( Class<?>[] structure ) {
    this.structure = structure;
    rows = new ArrayList<>();
  }

  public boolean addRow( Object [] row ) {
    if( hasValidTypes(row) ) {
      rows.add(row);
      return true;
    } else {
      return false;
    }
  }

  private boolean hasValidTypes(Object[] row) {

    if( row == null || structure == null || structure.length != row.length )
      return false;
    for (int i = 0; i < row.length; i++) {
      if (!hasValidType(row[i], structure[i])) {
        Log.d("EXC", "Types are not the same ("
            + (row[i].getClass().getSimpleName()) + ", " + (structure[i].getSimpleName() + ")"));
        return false;
      }
    }
    return true;
  }

  private boolean hasValidType(Object o, Class<?> cls) {
    if( o == null )
      return true;
    // Only an exact class match passes, so an Integer cell fails against a Number column.
    if( o.getClass().equals(cls) )
      return true;
    return false;
  }

  public boolean rowExists() {

    if( currentRow < 0 || currentRow >= rows.size() ) {
      return false;
    } else {
      return true;
    }
  }

  /*
   * Checks if the current row exists and has a column of given index
   */

  public boolean valueExists(int index) {
    return rowExists() && !(index < 0 || index >= getRow().length);
  }

  // Manipulate rows

  public void moveToFirst() {
    currentRow = 0;
  }

  public void moveToLast() {
    // On an empty set this gives -1, which rowExists treats as no row.
    currentRow = rows.size() - 1;
  }

  public void next() {
    currentRow++;
  }

  public void previous() {
    currentRow--;
  }

  public Object[] getRow() {
    Object[] row = null;
    if (rowExists()) {
      row = rows.get(currentRow);
    }
    return row;
  }

  public String getString( int index ) throws Exception {
    return (String)getValue( index, String.class );
  }

  public <T> T get( int index, Class<?> cls ) throws Exception {
    return (T)getValue(index, cls);
  }

  public Object getValue( int index, Class<?> cls) throws Exception {
    if( !valueExists(index) )
      throw new Exception("There is no value at row index: " + currentRow + " and column index: " + index);
    Object[] row = getRow();
    // Null cells return before the class check, so any requested class works for them.
    if( row[index] == null )
      return null;
    Object obj = row[index];
    if( !obj.getClass().equals(cls) ) {
      throw new Exception("Invalid cast from " + obj.getClass().getSimpleName() + " to " + cls.getSimpleName() );
    }
    return obj;
  }
}
