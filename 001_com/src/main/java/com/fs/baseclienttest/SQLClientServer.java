/*
 * Translates simple SQL strings (SELECT, INSERT, UPDATE and DELETE) into a compact command in
 * which fields are named by their 1-based position in an action structure, then sends it through
 * the inherited Send. Each Execute method follows the same path. It resolves an action number from
 * the table name and a one-letter query type with GetActionId, loads that action's field list with
 * GetActionStruct, and maps every named field to its position with GetFieldNr. It then builds a
 * ';'-separated command that starts with a type letter (S, P, U or D). ExecuteUpdateInsert routes
 * a statement by its first word. ExecuteInsert stores the last token of the reply in lastInsertId,
 * which getLastInsertID returns; flotaId and firmaId are appended only by ExecuteDelete.
 */
package com.fs.baseclienttest;

import com.fs.db.DBResultSet;
import com.fs.db.DBRow;
import com.fs.helpers.Helper;

import java.util.ArrayList;
import java.util.List;

public class SQLClientServer extends BaseClientServerAndroid
{
    /**
     * Stays "0" until an ExecuteInsert gets a reply; after that it holds the last ';'-separated
     * token of that reply, as text.
     */
    protected String lastInsertId = "0";
    /**
     * Together with firmaId, this is read with Integer.parseInt only in ExecuteDelete. Both must
     * be non-zero for delete actions numbered 7000 or more.
     */
    protected String flotaId;
    protected String firmaId;

    public SQLClientServer(String server, String port, String flotaId, String firmaId)
    {
        super(server, port);
        this.flotaId = flotaId;
        this.firmaId = firmaId;
    }

    public String getLastInsertID()
    {
        return this.lastInsertId;
    }

    /**
     * Returns the 1-based position of name in actionStruct, or 0 when it is absent, so every
     * caller treats 0 as an unknown field. Example: for fields [id, name], "name" gives 2. The
     * match is exact and case-sensitive, and the first of any duplicate names wins.
     */
    public int GetFieldNr(String name, DBRow actionStruct)
    {
        for (int i = 1; i <= actionStruct.length(); i++)
        {
            if (name.equals(actionStruct.get(i - 1)))
                return (i);
        }
        return (0);
    }

    /**
     * Returns the smallest entry of tab, or 0 for null or empty input. The parsers use it to find
     * which keyword or connector comes first.
     */
    private int MinValue(int[] tab)
    {
        if (tab == null || tab.length == 0)
            return (0);

        int min = tab[0];
        for (int i = 1; i < tab.length; i++)
        {
            if (tab[i] < min)
                min = tab[i];
        }
        return (min);
    }

    /**
     * Routes by the first six characters of the trimmed query, uppercased, so leading spaces and
     * letter case don't matter. Any other statement returns 0, and a query shorter than six
     * characters makes substring throw.
     */
    public int ExecuteUpdateInsert(String query) throws Exception
    {
        String tmp;
        tmp = query.trim().substring(0, 6).toUpperCase();
        if (tmp.equals("INSERT") == true)
            return (this.ExecuteInsert(query));
        else if (tmp.equals("UPDATE") == true)
            return (this.ExecuteUpdate(query));
        return (0);
    }

    /**
     * Logs and returns null on any parse or lookup failure; on success the Send reply is turned
     * into a DBResultSet by DataParser. Keywords are matched exactly as written, so only uppercase
     * FROM, WHERE, ORDER BY, LIMIT and OFFSET are recognised.
     */
    public DBResultSet ExecuteSelect(String query)
    {
        String queryType = "S";
        // All semicolons are removed, because the outgoing command uses ';' between its tokens.
        query = query.replaceAll(";", "");
        if (query.length() >= 15 && query.contains("FROM"))
        {
            // Assumes the query starts with the six characters of SELECT; the column list is
            // whatever lies between them and FROM.
            String selectPart = query.substring(6, query.indexOf("FROM")).trim();

            int fromPos = query.indexOf("FROM") + 4;
            int wherePos = query.indexOf("WHERE");
            int orderPos = query.indexOf("ORDER BY");
            int limitPos = query.indexOf("LIMIT");
            int offsetPos = query.indexOf("OFFSET");

            // A missing clause is placed at the end of the query, so the substring taken for it
            // later comes out empty.
            wherePos = wherePos == -1 ? query.length() : wherePos;
            orderPos = orderPos == -1 ? query.length() : orderPos;
            limitPos = limitPos == -1 ? query.length() : limitPos;
            offsetPos = offsetPos == -1 ? query.length() : offsetPos;

            // The FROM part ends at whichever clause keyword comes first. The clamp below keeps
            // the range valid if one of those words appears before FROM.
            int afterFromPos = this.MinValue(new int[]{wherePos, orderPos, limitPos, offsetPos});
            if (afterFromPos < fromPos)
                afterFromPos = fromPos;
            // Once a clause's end is known, its start is moved past its keyword: 5 for WHERE, 8
            // for ORDER BY, 5 for LIMIT, 6 for OFFSET. An absent clause stays at query.length().
            if (wherePos < query.length())
                wherePos += 5;
            int afterWherePos = this.MinValue(new int[]{orderPos, limitPos, offsetPos});
            if (afterWherePos < wherePos)
                afterWherePos = wherePos;
            if (orderPos < query.length())
                orderPos += 8;
            int afterOderPos = this.MinValue(new int[]{limitPos, offsetPos});
            if (afterOderPos < orderPos)
                afterOderPos = orderPos;
            if (limitPos < query.length())
                limitPos += 5;
            int afterLimitPos = offsetPos;
            if (afterLimitPos < limitPos)
                afterLimitPos = limitPos;
            if (offsetPos < query.length())
                offsetPos += 6;

            // Example: "SELECT * FROM t WHERE a = 1 LIMIT 5" gives fromPos 13 and afterFromPos 16,
            // so the table is "t". wherePart is "a = 1" (21 to 28), orderPart is empty, limitPart
            // is "5" and offsetPart is empty.
            String fromPart = query.substring(fromPos, afterFromPos).trim();
            String table = fromPart;
            String wherePart = query.substring(wherePos, afterWherePos).trim();
            String orderPart = query.substring(orderPos, afterOderPos).trim();
            String limitPart = query.substring(limitPos, afterLimitPos).trim();
            String offsetPart = query.substring(offsetPos).trim();

            // The table name plus the letter S selects the server action, and "0" means no action
            // exists. On first launch, a FIRST_LAUNCH_ERROR result ends the call with null and no
            // log entry.
            String actionNr = this.GetActionId(table, queryType);

            if ((FirstLaunch == true) && (actionNr.equals("FIRST_LAUNCH_ERROR") == true))
                return (null);

            if (Integer.parseInt(actionNr) == 0)
            {
                this.AddToLog("ERROR: There is no action for table: " + table + " and query type: " + queryType);
                return (null);
            }

            DBRow actionStruct = this.GetActionStruct(actionNr);

            if ((FirstLaunch == true) && (actionStruct == null))
                return (null);

            if (actionStruct == null)
            {
                this.AddToLog("ERROR: Cannot parse action structure for action nr: " + actionNr);
                return (null);
            }

            // The command starts with S and gets one ';'-prefixed field position for each selected
            // column.
            String command = "S";

            String[] fields = Helper.split(selectPart, ",");
            List<String> fieldNames = new ArrayList<String>();
            for (int i = 0; i < fields.length; i++)
            {
                fields[i] = fields[i].trim();
                // A * expands to every field of the action in order, so a three-field action adds
                // ";1;2;3".
                if (fields[i].equals("*"))
                {
                    int nr = 1;
                    for (int j = 0; j < actionStruct.length(); j++)
                    {
                        command += ";" + nr;
                        fieldNames.add(actionStruct.get(j));
                        nr++;
                    }
                }
                else
                {
                    int nr = ((int) GetFieldNr(fields[i], actionStruct));
                    if (nr == 0)
                    {
                        this.AddToLog("ERROR: Unknown field: " + fields[i]);
                        return (null);
                    }
                    command += ";" + nr;
                    fieldNames.add(fields[i]);
                }
            }

            // W opens the condition list and is added only when a WHERE clause exists.
            if (wherePart.length() > 0)
                command += ";W";

            String whereOperator;
            String value, value1, oper, whereOperatorCode;
            int field;
            int andPos = wherePart.indexOf("AND");
            int orPos = wherePart.indexOf("OR");
            andPos = andPos != -1 ? andPos : wherePart.length();
            orPos = orPos != -1 ? orPos : wherePart.length();
            String[] parts;
            // Each condition is encoded as ";field;operator;value", followed by ";A" or ";O" when chained
            while (wherePart.length() > 0)
            {
                // Each pass cuts the text up to 3 characters past the first AND or OR, splits it
                // on spaces and encodes one condition. Example: for "a = 1 AND b > 2" with a at
                // position 1, min is 6 and the line is "a = 1 AND", which adds ";1;=;1;A". The
                // rest, "b > 2", is handled on the next pass.
                int min = this.MinValue(new int[]{andPos, orPos});
                String line = wherePart.substring(0, (min + 3) <= wherePart.length() ? min + 3 : min).trim();
                parts = Helper.split(line, " ");
                field = ((int) GetFieldNr(parts[0], actionStruct));
                if (field == 0)
                {
                    this.AddToLog("ERROR: Cannot parse action field number for field: " + parts[0]);
                    return (null);
                }
                oper = parts[1];
                whereOperator = parts[parts.length - 1];
                int lastIndex = parts.length - 1;
                if (whereOperator.equals("AND") || whereOperator.equals("OR"))
                {
                    whereOperatorCode = ";" + whereOperator.substring(0, 1);
                    lastIndex--;
                }
                else
                    whereOperatorCode = "";
                // The words between the operator and the connector are rejoined with single
                // spaces, and all single quotes are removed, so 'New York' is sent as New York.
                value = "";
                for (int i = 2; i <= lastIndex; i++)
                    value += parts[i] + " ";
                value1 = value.trim().replaceAll("'", "");
                command += ";" + field + ";" + oper + ";" + value1 + whereOperatorCode;
                // When no connector remains, min equals the length, so the rest becomes empty and
                // the loop ends.
                wherePart = wherePart.substring(((min + 3) <= wherePart.length() ? min + 3 : min)).trim();
                andPos = wherePart.indexOf("AND");
                orPos = wherePart.indexOf("OR");
                andPos = andPos != -1 ? andPos : wherePart.length();
                orPos = orPos != -1 ? orPos : wherePart.length();
            }

            String subcommand;
            String[] orderFields;
            // S opens the sort list. Each ORDER BY item adds its field position and then A or D,
            // taken from the first letter of its direction word, with A when no direction is
            // given. Example: "name DESC" with name at position 2 adds ";2;D".
            if (orderPart.length() > 0)
            {
                command += ";S";
                for (String part : Helper.split(orderPart, ","))
                {
                    part = part.trim();
                    orderFields = Helper.split(part, " ");

                    int nr = ((int) GetFieldNr(orderFields[0], actionStruct));
                    if (nr == 0)
                    {
                        this.AddToLog("ERROR: Cannot parse action field number for field: " + orderFields[0]);
                        return (null);
                    }

                    // subcommand and command both receive the string with the position appended;
                    // only command then gets the direction.
                    subcommand = command += ";" + nr;
                    if (orderFields.length == 2)
                        command = subcommand + ";" + orderFields[1].toUpperCase().substring(0, 1);
                    else
                        command = subcommand + ";A";
                }
            }

            // Paging is sent as ;L;offset;limit, with offset 0 when only LIMIT is present.
            // Example: "LIMIT 10 OFFSET 20" adds ";L;20;10". OFFSET without LIMIT sends ";L;" and
            // the offset alone.
            if (limitPart.length() > 0)
            {
                subcommand = command += ";L";
                if (offsetPart.length() > 0)
                    command = subcommand + ";" + offsetPart + ";" + limitPart;
                else
                    command = subcommand + ";0;" + limitPart;
            }
            else if (offsetPart.length() > 0)
                command += ";L;" + offsetPart;

            // The reply goes to DataParser together with the same action structure that supplied
            // the field positions.
            String response = this.Send(actionNr, command);
            if ((FirstLaunch == true) && (response.equals("FIRST_LAUNCH_ERROR") == true))
                return (null);

            DataParser parser = new DataParser(response, actionStruct);
            return (parser.toResultSet());
        }
        else
            this.AddToLog("Unknown query syntax!");

        return (null);
    }

    /**
     * Unlike the other Execute methods, this one reports failures by logging and then throwing an
     * Exception rather than returning a marker value. The expected form is INSERT INTO table(f1,
     * f2) VALUES (v1, v2).
     */
    public int ExecuteInsert(String query) throws Exception
    {
        String queryType = "I";
        query = query.replaceAll(";", "").trim();
        if (query.length() >= 20 && query.contains("VALUES"))
        {
            // 11 is the length of "INSERT INTO", so the table name and field list start right
            // after it.
            int intoPos = 11;
            int valuesPos = query.indexOf("VALUES");

            // Removing ")" and then splitting on "(" puts the table name in element 0 and the
            // field list in element 1. Example: " t(a, b) " becomes "t(a, b", which gives "t" and
            // "a, b".
            String insertPart = query.substring(intoPos, valuesPos).replace(")", "").trim();
            String valuesPart = query.substring(valuesPos + 6).trim();

            String table;
            String[] fields, insertFields;
            insertFields = Helper.split(insertPart, "(");
            table = insertFields[0];

            String actionNr = this.GetActionId(table, queryType);

            if (Integer.parseInt(actionNr) == 0)
            {
                this.AddToLog("ERROR: There is no action for table: " + table + " and query type: " + queryType);
                throw new Exception("ERROR: There is no action for table: " + table + " and query type: " + queryType);
            }

            DBRow actionStruct = this.GetActionStruct(actionNr);
            if (actionStruct == null)
            {
                this.AddToLog("ERROR: Cannot parse action structure for action nr: " + actionNr);
                throw new Exception("ERROR: Cannot parse action structure for action nr: " + actionNr);
            }

            int nr;
            // P starts the insert command; it is followed by the position of each listed column
            // and then by V.
            String command = "P";
            String insertField;
            fields = Helper.split(insertFields[1], ",");
            for (String field : fields)
            {
                insertField = field.trim();
                nr = ((int) GetFieldNr(insertField, actionStruct));
                if (nr == 0)
                {
                    this.AddToLog("ERROR: Unknown field: " + insertField);
                    throw new Exception("ERROR: Unknown field: " + insertField);
                }
                command += ";" + nr;

            }
            command += ";V";

            // Drops the opening and closing characters. Example: "('a','b')" becomes "'a','b'".
            String dbRow = valuesPart.substring(1, valuesPart.length() - 1).trim();
            String value;
            // Values are matched to the columns by order. Quotes are removed, and the split
            // happens on every comma.
            fields = Helper.split(dbRow, ",");
            for (String field : fields)
            {
                value = field.replaceAll("'", "").trim();
                command += ";" + value;
            }

            // The last ';'-separated token of the reply is taken as the new row id; a non-numeric
            // token makes parseInt throw.
            String result = this.Send(actionNr, command);
            fields = Helper.split(result, ";");
            this.lastInsertId = fields[fields.length - 1];

            return (Integer.parseInt(this.lastInsertId));
        }
        else
            this.AddToLog("Unknown query syntax!");

        throw new Exception("Unknown query syntax!");
    }

    /**
     * Returns the number parsed from the server reply, 0 if the reply is not an integer, or -1
     * after logging any parse or lookup error. The expected form is UPDATE table SET f = v, ...
     * WHERE ..., with the table name read between index 6 and SET.
     */
    public int ExecuteUpdate(String query)
    {
        String queryType = "U";
        query = query.replace(";", "").trim();
        if (query.length() >= 20 && query.contains("SET"))
        {
            int setPos = query.indexOf("SET");
            int wherePos = query.indexOf("WHERE");

            String table = query.substring(6, setPos).trim();

            String actionNr = this.GetActionId(table, queryType);
            if (Integer.parseInt(actionNr) == 0)
            {
                this.AddToLog("ERROR: There is no action for table: " + table + " and query type: " + queryType);
                return (-1);
            }

            DBRow actionStruct = this.GetActionStruct(actionNr);
            if (actionStruct == null)
            {
                this.AddToLog("ERROR: Cannot parse action structure for action nr: " + actionNr);
                return (-1);
            }

            // The SET list runs up to WHERE, or to the end of the query when there is no WHERE.
            String updatePart = query.substring(setPos + 3, wherePos == -1 ? query.length() : wherePos).trim();
            String wherePart = query.substring(wherePos + 5).trim();

            String[] parts, updateParts = Helper.split(updatePart, ",");
            String fieldName, fieldValue;
            int nr;
            String command = "U";
            for (String part : updateParts)
            {
                // Each assignment must split into exactly two parts on '='. Example: "name =
                // 'Bob'" with name at position 2 adds ";2;Bob".
                parts = Helper.split(part.trim(), "=");
                if (parts.length == 2)
                {
                    fieldName = parts[0].trim();
                    fieldValue = parts[1].replace("'", "").trim();
                    nr = ((int) this.GetFieldNr(fieldName, actionStruct));
                    if (nr == 0)
                    {
                        this.AddToLog("ERROR: Unknown field: " + fieldName);
                        return (-1);
                    }
                    command += ";" + nr + ";" + fieldValue;
                }
                else
                {
                    this.AddToLog("ERROR: Cannot parse query, error next to '" + part.trim() + "'");
                    return (-1);
                }
            }

            // An update with no WHERE clause is refused with -1, so a command without conditions
            // is never sent.
            if (wherePos == -1)
            {
                this.AddToLog("ERROR: Empty where part: " + wherePart);
                return (-1);
            }
            command += ";W";
            String whereOperator;
            String value, value1, oper, whereOperatorCode;
            int field;
            int andPos = wherePart.indexOf("AND");
            int orPos = wherePart.indexOf("OR");
            andPos = andPos != -1 ? andPos : wherePart.length();
            orPos = orPos != -1 ? orPos : wherePart.length();
            // Conditions are encoded as in ExecuteSelect and appended after W.
            while (wherePart.length() > 0)
            {
                int min = this.MinValue(new int[]{andPos, orPos});
                String line = wherePart.substring(0, (min + 3) <= wherePart.length() ? min + 3 : min).trim();
                parts = Helper.split(line, " ");
                field = ((int) this.GetFieldNr(parts[0], actionStruct));
                if (field == 0)
                {
                    this.AddToLog("ERROR: Cannot parse action field number for field: " + parts[0]);
                    return (-1);
                }
                oper = parts[1];
                whereOperator = parts[parts.length - 1];
                int lastIndex = parts.length - 1;
                if (whereOperator.equals("AND") || whereOperator.equals("OR"))
                {
                    whereOperatorCode = ";" + whereOperator.substring(0, 1);
                    lastIndex--;
                }
                else
                    whereOperatorCode = "";
                value = "";
                for (int i = 2; i <= lastIndex; i++)
                    value += parts[i] + " ";
                value1 = value.trim().replace("'", "");
                command += ";" + field + ";" + oper + ";" + value1 + whereOperatorCode;
                wherePart = wherePart.substring(((min + 3) <= wherePart.length() ? min + 3 : min)).trim();
                andPos = wherePart.indexOf("AND");
                orPos = wherePart.indexOf("OR");
                andPos = andPos != -1 ? andPos : wherePart.length();
                orPos = orPos != -1 ? orPos : wherePart.length();
            }

            String response = this.Send(actionNr, command).trim();
            int result = 0;

            // Any reply that is not a plain integer leaves result at 0.
            try
            {
                result = Integer.parseInt(response);
            }
            catch (Exception ex)
            {
            }

            return (result);
        }
        else
            this.AddToLog("Unknown query syntax!");

        return (-1);
    }

    /**
     * Returns true only when the trimmed reply contains OKDELETE; every parse, lookup or id
     * failure logs and returns false. The contains check below rejects any query without WHERE
     * before parsing begins.
     */
    public boolean ExecuteDelete(String query)
    {
        String queryType = "D";
        query = query.replaceAll(";", "").trim();
        if (query.length() >= 20 && query.contains("WHERE"))
        {
            int fromPos = query.indexOf("FROM") + 4;
            int wherePos = query.indexOf("WHERE");

            // The table name is the text between FROM and WHERE.
            String table = query.substring(fromPos, wherePos).trim();

            String actionNr = this.GetActionId(table, queryType);
            if (Integer.parseInt(actionNr) == 0)
            {
                this.AddToLog("ERROR: There is no action for table: " + table + " and query type: " + queryType);
                return (false);
            }

            DBRow actionStruct = this.GetActionStruct(actionNr);
            if (actionStruct == null)
            {
                this.AddToLog("ERROR: Cannot parse action structure for action nr: " + actionNr);
                return (false);
            }

            String wherePart = query.substring(wherePos + 5).trim();

            // D is followed directly by the conditions, with no W marker as in select and update.
            String command = "D";
            if (wherePos == -1)
            {
                this.AddToLog("ERROR: Empty where part: " + wherePart);
                return (false);
            }
            String[] parts;
            String whereOperator;
            String value, oper, whereOperatorCode;
            int field;
            int andPos = wherePart.indexOf("AND");
            int orPos = wherePart.indexOf("OR");
            andPos = andPos != -1 ? andPos : wherePart.length();
            orPos = orPos != -1 ? orPos : wherePart.length();
            while (wherePart.length() > 0)
            {
                int min = this.MinValue(new int[]{andPos, orPos});
                String line = wherePart.substring(0, (min + 3) <= wherePart.length() ? min + 3 : min).trim();
                parts = Helper.split(line, " ");
                field = ((int) this.GetFieldNr(parts[0], actionStruct));
                if (field == 0)
                {
                    this.AddToLog("ERROR: Cannot parse action field number for field: " + parts[0]);
                    return (false);
                }
                oper = parts[1];
                whereOperator = parts[parts.length - 1];
                int lastIndex = parts.length - 1;
                if (whereOperator.equals("AND") || whereOperator.equals("OR"))
                {
                    whereOperatorCode = ";" + whereOperator.substring(0, 1);
                    lastIndex--;
                }
                else
                    whereOperatorCode = "";
                value = "";
                for (int i = 2; i <= lastIndex; i++)
                    value += parts[i] + " ";
                value = value.trim().replaceAll("'", "");
                command += ";" + field + ";" + oper + ";" + value + whereOperatorCode;
                wherePart = wherePart.substring(((min + 3) <= wherePart.length() ? min + 3 : min)).trim();
                andPos = wherePart.indexOf("AND");
                orPos = wherePart.indexOf("OR");
                andPos = andPos != -1 ? andPos : wherePart.length();
                orPos = orPos != -1 ? orPos : wherePart.length();
            }

            // Actions from 7000 up also need the fleet and company ids
            if (Integer.parseInt(actionNr) >= 7000)
            {
                // Both ids must parse as non-zero integers. They are appended after the
                // conditions, followed by K.
                if (Integer.parseInt(this.flotaId) != 0 && Integer.parseInt(this.firmaId) != 0)
                    command += ";" + this.flotaId + ";" + this.firmaId + ";K";
                else
                {
                    this.AddToLog("ERROR: Unknown fields! flota_id: " + this.flotaId + " or firma_id: " + this.firmaId);
                    return (false);
                }
            }

            String result = this.Send(actionNr, command);
            // Success is judged only by the OKDELETE marker, wherever it appears in the reply.
            return (result.trim().contains("OKDELETE"));
        }
        else
            this.AddToLog("Unknown query syntax!");

        return (false);
    }

}
