/*
 * Reads the cost_account table back as Cost_account objects and seeds it with a fixed list of
 * organisational units. Each unit has a backslash-separated hierarchy path, a short code (jo), a
 * name, two decree codes and two account strings. Both static methods build their own DataSource
 * on Config.appContext. getAll passes the entity class so that rows come back typed, while
 * fillTableCost_account uses an untyped source only to run raw SQL. The seeding method first
 * collects one INSERT per unit in a list, then executes them in list order, stopping at the first
 * statement reported as failed. The class keeps no state of its own between calls.
 */
package com.renvanix.db;

import com.renvanix.helpers.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds no fields or instance methods of its own. The two static helpers below are the only members
 * it adds to what TableCost_account provides, so an instance is a TableCost_account with this
 * runtime type.
 */
public class Cost_account extends TableCost_account {

    /**
     * Public and argument-free, so code holding Cost_account.class, as getAll passes to
     * DataSource, has a constructor to reach if it builds instances from that class object.
     */
    public Cost_account() {
        // Does nothing beyond the parent constructor, so any initial state of a new object comes
        // from TableCost_account alone.
        super();
    }

    /**
     * Returns the DataSource's list unchanged, with no filtering, sorting or copying here. The
     * order of rows, and what comes back for an empty table, are decided by DataSource.getAll.
     */
    public static List<Cost_account> getAll(){
        // Passing Cost_account.class rather than the parent class is what lets the generic source
        // hand back Cost_account objects. Config.appContext is read at the moment of the call, so
        // the source is built on whatever it holds then.
        DataSource<Cost_account> ds = new DataSource<>(Config.appContext, Cost_account.class);
        // A fresh DataSource is created on every call, so nothing is cached between calls and each
        // call goes back to DataSource for the rows.
        List<Cost_account> output = ds.getAll();
        return output;
    }

    /**
     * Returns true only if every INSERT reported success; one false from execute ends the run and
     * the method returns false. It does not look for rows already present, so a second call tries
     * to insert each row again. Whether that adds duplicates or fails depends on the table's
     * constraints and on DataSource.execute.
     */
    public static boolean fillTableCost_account(){
        // Built without an entity class and as a raw type, since only execute is used here and no
        // rows are read back into objects. Like getAll, it uses Config.appContext as it stands at
        // call time.
        DataSource ds = new DataSource(Config.appContext);
        // Starts as false, so if the list were empty the loop would not run and the method would
        // report failure rather than success.
        boolean result = false;
        // Every statement is built into this list before any of them runs. The list's order is
        // therefore the order of execution, and nothing reaches the database until the loop below.
        List<String> tmp = new ArrayList<>();
        // Each entry repeats the full column list, so every statement stands alone. Java turns
        // each double backslash into one and each escaped quote into a plain double quote, so the
        // SQL text reads VALUES ("\TD\CEN\DD", "DD", ...). The values are double-quoted, so the
        // engine behind DataSource must accept double quotes as string literals. Unlike most rows,
        // this one fills both central_decret_code and unit_decret_code.
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DD\", \"DD\", \"Wiceprezes  Zarządu Dyrektor Operatora \", \"ZD\", \"ZD\", \"552-06000-8\", \"552-06000-9\")");
        // The path column gives the unit's place in a hierarchy as backslash-separated segments.
        // In each row here, jo repeats the last segment, e.g. DB for \TD\CEN\DD\DB. No separate
        // parent column is inserted, so a parent is found only by cutting the path.
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DD\\DB\", \"DB\", \"Pełnomocnik ds. BHP\", \"BH\", \"\", \"0\", \"501-49900-9\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DD\\DH\", \"DH\", \"Departament Sprzedaży Usług Dystrybucyjnych \", \"AU\", \"\", \"0\", \"527-46200-9\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DD\\DH\\DHD\", \"DHD\", \"Biuro Sprzedaży Usług Dystrybucyjnych – klienci biznesowi\", \"AE\", \"\", \"0\", \"527-46200-9\")");
        // Rows whose jo ends in a two-digit number, as DHD06 here, leave central_decret_code empty
        // and carry a unit_decret_code instead; the parent row DHD above does the reverse.
        // mpk_account_wroclaw is an empty string here but "0" in the parent, so code reading that
        // column must allow for both.
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DD\\DH\\DHD\\DHD06\", \"DHD06\", \"Biuro Sprzedaży Usług Dystrybucyjnych – klienci biznesowi OBB\", \"\", \"A1\", \"\", \"527-46200-1\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DD\\DH\\DHD\\DHD07\", \"DHD07\", \"Biuro Sprzedaży Usług Dystrybucyjnych – klienci biznesowi OBD\", \"\", \"A2\", \"\", \"527-46200-2\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DD\\DH\\DHD\\DHD08\", \"DHD08\", \"Biuro Sprzedaży Usług Dystrybucyjnych – klienci biznesowi OCZ\", \"\", \"A3\", \"\", \"527-46200-3\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DD\\DH\\DHD\\DHD10\", \"DHD10\", \"Biuro Sprzedaży Usług Dystrybucyjnych – klienci biznesowi OTR\", \"\", \"A5\", \"\", \"527-46200-5\")");
        // This path runs through an HDD segment that has no row of its own in this list, unlike
        // DHD and DH above it. The paths therefore describe more levels than the rows inserted,
        // and code walking up a path cannot count on finding each ancestor inserted here.
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DD\\DH\\DHD\\HDD\\HDD06\", \"HDD06\", \"Wydział Sprzedaży Usług Dystrybucyjnych OBB\", \"\", \"D1\", \"0\", \"527-46200-1\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DD\\DH\\DHD\\HDD\\HDD07\", \"HDD07\", \"Wydział Sprzedaży Usług Dystrybucyjnych OBD\", \"\", \"D2\", \"0\", \"527-46200-2\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DD\\DH\\DHD\\HDD\\HDD08\", \"HDD08\", \"Wydział Sprzedaży Usług Dystrybucyjnych OCZ\", \"\", \"D3\", \"0\", \"527-46200-3\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DD\\DH\\DHD\\HDD\\HDD09\", \"HDD09\", \"Wydział Sprzedaży Usług Dystrybucyjnych OKR\", \"\", \"D4\", \"0\", \"527-46200-4\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DD\\DH\\DHD\\HDD\\HDD10\", \"HDD10\", \"Wydział Sprzedaży Usług Dystrybucyjnych OTR\", \"\", \"D5\", \"0\", \"527-46200-5\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DD\\DH\\DHP\", \"DHP\", \"Biuro Pomiarów\", \"OP\", \"\", \"0\", \"501-49900-9\")");
        // DHP08 is the only child listed under DHP. The number of children per parent varies, and
        // nothing here fills a fixed set of numeric suffixes.
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DD\\DH\\DHP\\DHP08\", \"DHP08\", \"Biuro Pomiarów OCZ\", \"\", \"P3\", \"0\", \"501-49900-3\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DD\\DH\\DHS\", \"DHS\", \"Biuro Sprzedaży Usług Dystrybucyjnych – klienci indywidualni\", \"AO\", \"\", \"0\", \"527-46200-9\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DD\\DH\\DHS\\DHS06\", \"DHS06\", \"Biuro Sprzedaży Usług Dystrybucyjnych – klienci indywidualni OBB\", \"\", \"O1\", \"\", \"527-46200-1\")");
        // Here mpk_account_wroclaw holds an account string instead of "0" or an empty string, so
        // the column is not a flag. Across the list it may hold an account, "0", "", a single
        // space or "?".
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DD\\DH\\DHT\", \"DHT\", \"Biuro Taryf i Regulacji\", \"OT\", \"\", \"501-49900-8\", \"501-49900-9\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DD\\DH\\DHU\", \"DHU\", \"Biuro Usług Operatorskich\", \"OU\", \"\", \"0\", \"501-49900-9\")");
        // DL begins another subtree under \TD\CEN\DD. Rows are grouped subtree by subtree with
        // each parent before its children. The loop does not depend on that order, except in
        // deciding which rows are already in place when a failure stops it.
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DD\\DL\", \"DL\", \"Departament Operatora Sieci\", \"DZ\", \"\", \"0\", \"501-49900-9\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DD\\DL\\DLA\", \"DLA\", \"Biuro Analiz Sieciowych i  Operatorskich\", \"ZM\", \"\", \"0\", \"501-49900-9\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DD\\DL\\DLD\", \"DLD\", \"Biuro Technicznej Obsługi Dyspozycji\", \"ZT\", \"\", \"0\", \"501-49900-9\")");
        // The DLD06 to DLD10 rows differ in path, jo, unit_decret_code and the last digit of
        // mpk_account_krakow. That final digit runs 1 to 5 in step with the suffixes 06 to 10,
        // e.g. DLD06 with 501-49900-1 and DLD10 with 501-49900-5.
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DD\\DL\\DLD\\DLD06\", \"DLD06\", \"Biuro Technicznej Obsługi Dyspozycji OBB\", \"\", \"1T\", \"\", \"501-49900-1\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DD\\DL\\DLD\\DLD07\", \"DLD07\", \"Biuro Technicznej Obsługi Dyspozycji OBD\", \"\", \"2T\", \"\", \"501-49900-2\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DD\\DL\\DLD\\DLD08\", \"DLD08\", \"Biuro Technicznej Obsługi Dyspozycji OCZ\", \"\", \"3T\", \"\", \"501-49900-3\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DD\\DL\\DLD\\DLD09\", \"DLD09\", \"Biuro Technicznej Obsługi Dyspozycji OKR\", \"\", \"4T\", \"\", \"501-49900-4\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DD\\DL\\DLD\\DLD10\", \"DLD10\", \"Biuro Technicznej Obsługi Dyspozycji OTR\", \"\", \"5T\", \"\", \"501-49900-5\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DD\\DL\\DLS\", \"DLS\", \"Biuro - Dyspozycja Sieci SN/nN\", \"ZN\", \"\", \"0\", \"501-49200-9\")");
        // DLS06 keeps "0" in mpk_account_wroclaw, while its siblings DLS08 and DLS10 below use an
        // empty string. Even rows under one parent do not agree on that column.
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DD\\DL\\DLS\\DLS06\", \"DLS06\", \"Biuro - Dyspozycja Sieci SN/nN OBB\", \"\", \"1G\", \"0\", \"501-49200-1\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DD\\DL\\DLS\\DLS08\", \"DLS08\", \"Biuro - Dyspozycja Sieci SN/nN OCZ\", \"\", \"3G\", \"\", \"501-49200-3\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DD\\DL\\DLS\\DLS10\", \"DLS10\", \"Biuro - Dyspozycja Sieci SN/nN OTR\", \"\", \"5G\", \"\", \"501-49200-5\")");
        // The central_decret_code "ZW " ends with a space, and nothing trims values on the way in.
        // The stored text is three characters long, so an exact match on "ZW" will not find this
        // row.
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DD\\DL\\DLW\", \"DLW\", \"Biuro - Dyspozycja Sieci WN\", \"ZW \", \"\", \"0\", \"501-49100-9\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DD\\DL\\DLW\\DLW06\", \"DLW06\", \"Biuro - Dyspozycja Sieci WN OBB\", \"\", \"Z1\", \"\", \"501-49100-1\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DD\\DL\\DLW\\DLW07\", \"DLW07\", \"Biuro - Dyspozycja Sieci WN OBD\", \"\", \"Z2\", \"\", \"501-49100-2\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DD\\DL\\DLW\\DLW08\", \"DLW08\", \"Biuro - Dyspozycja Sieci WN OCZ\", \"\", \"Z3\", \"\", \"501-49100-3\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DD\\DL\\DLW\\DLW09\", \"DLW09\", \"Biuro - Dyspozycja Sieci WN OKR\", \"\", \"Z4\", \"\", \"501-49100-4\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DD\\DM\", \"DM\", \"Departament Majątku Sieciowego\", \"DM\", \"\", \"0\", \"501-49900-9\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DD\\DM\\DME\", \"DME\", \"Biuro Planowania Eksploatacji\", \"DP\", \"\", \"0\", \"501-49900-9\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DD\\DM\\DMN\", \"DMN\", \"Biuro Standaryzacji \", \"DN\", \"\", \"0\", \"501-49900-9\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DD\\DM\\DMR\", \"DMR\", \"Biuro Regulacji Nieruchomości Energetycznych\", \"DC\", \"\", \"0\", \"501-49900-9\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DD\\DT\", \"DT\", \"Departament Rozwoju i Inwestycji\", \"DR\", \"\", \"0\", \"501-49900-9\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DD\\DT\\DTI\", \"DTI\", \"Biuro Zarządzania Inwestycjami \", \"BI\", \"\", \"0\", \"501-49900-9\")");
        // DTI08 uses "BI" as its unit_decret_code, the same text as the central_decret_code of its
        // parent DTI above. Likewise, "DM" serves as both jo and central_decret_code for the DM
        // row. The columns share one pool of short strings, so a lookup must name the column it
        // searches.
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DD\\DT\\DTI\\DTI08\", \"DTI08\", \"Biuro Zarządzania Inwestycjami OCZ\", \"\", \"BI\", \"\", \"501-49900-3\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DD\\DT\\DTP\", \"DTP\", \"Biuro Rozwoju Sieci WN\", \"DT\", \"\", \"0\", \"501-49900-9\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DD\\DT\\DTR\", \"DTR\", \"Biuro Planowania i Rozwoju \", \"RS\", \"\", \"0\", \"501-49900-9\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DD\\DT\\DTR\\DTR06\", \"DTR06\", \"Biuro Planowania i Rozwoju OBB\", \"\", \"1R\", \"\", \"501-49900-1\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DD\\DT\\DTT\", \"DTT\", \"Biuro Innowacji i Nowych Technologii\", \"DK\", \"\", \"0\", \"501-49900-9\")");
        // The Wroclaw account here has one more dash-separated part than the Krakow one. The
        // account columns are free text, and this code enforces no format on them.
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DF\", \"DF\", \"Wiceprezes  Zarządu Dyrektor Finansowy\", \"ZE\", \"\", \"552-06000-8-16000\", \"552-06000-9\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DF\\CUW\", \"CUW\", \"Departament Finansów i Rachunkowości\", \"ER\", \"\", \"0\", \"552-06000-9\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DF\\CUW\\CUF\", \"CUF\", \"Biuro Sprawozdawczości Finansowej i Podatków\", \"RK\", \"\", \"552-06000-8-16000\", \"552-06000-9\")");
        // CUR06 to CUR10 sit under a CUR segment, and the URK and URR rows further down sit under
        // CUR\URK and CUR\URR. None of CUR, URK or URR is inserted as a row, so these paths are
        // deeper than the rows that exist for them.
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DF\\CUW\\CUR\\CUR06\", \"CUR06\", \"Dyrektor ds. Rachunkowości OBB\", \"\", \"E1\", \"0\", \"551-06000-1\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DF\\CUW\\CUR\\CUR07\", \"CUR07\", \"Dyrektor ds. Rachunkowości OBD\", \"\", \"E2\", \"0\", \"551-06000-2\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DF\\CUW\\CUR\\CUR08\", \"CUR08\", \"Dyrektor ds. Rachunkowości OCZ\", \"\", \"E3\", \"0\", \"551-06000-3\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DF\\CUW\\CUR\\CUR09\", \"CUR09\", \"Dyrektor ds. Rachunkowości OKR\", \"\", \"E4\", \"0\", \"551-06000-4\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DF\\CUW\\CUR\\CUR10\", \"CUR10\", \"Dyrektor ds. Rachunkowości OTR\", \"\", \"E5\", \"0\", \"551-06000-5\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DF\\CUW\\CUR\\URK\\URK06\", \"URK06\", \"Wydział Księgowości OBB\", \"\", \"K1\", \"0\", \"551-06000-1\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DF\\CUW\\CUR\\URK\\URK07\", \"URK07\", \"Wydział Księgowości OBD\", \"\", \"K2\", \"0\", \"551-06000-2\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DF\\CUW\\CUR\\URK\\URK08\", \"URK08\", \"Wydział Księgowości OCZ\", \"\", \"K3\", \"0\", \"551-06000-3\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DF\\CUW\\CUR\\URK\\URK09\", \"URK09\", \"Wydział Księgowości OKR\", \"\", \"K4\", \"0\", \"551-06000-4\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DF\\CUW\\CUR\\URK\\URK10\", \"URK10\", \"Wydział Księgowości OTR\", \"\", \"K5\", \"0\", \"551-06000-5\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DF\\CUW\\CUR\\URR\\URR06\", \"URR06\", \"Wydział Rozrachunków OBB\", \"\", \"F1\", \"0\", \"551-06000-1\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DF\\CUW\\CUR\\URR\\URR07\", \"URR07\", \"Wydział Rozrachunków OBD\", \"\", \"F2\", \"0\", \"551-06000-2\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DF\\CUW\\CUR\\URR\\URR08\", \"URR08\", \"Wydział Rozrachunków OCZ\", \"\", \"F3\", \"0\", \"551-06000-3\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DF\\CUW\\CUR\\URR\\URR09\", \"URR09\", \"Wydział Rozrachunków OKR\", \"\", \"F4\", \"0\", \"551-06000-4\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DF\\CUW\\CUR\\URR\\URR10\", \"URR10\", \"Wydział Rozrachunków OTR\", \"\", \"F5\", \"0\", \"551-06000-5\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DF\\CUW\\FFS\", \"FFS\", \"Biuro Koordynacji Finansowo - Księgowej\", \"KK\", \"\", \"552-06000-8-16000\", \"552-06000-9\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DF\\CUW\\FFS\\FFS06\", \"FFS06\", \"Biuro Koordynacji Finansowo - Księgowej - OBB\", \"\", \"1K\", \"\", \"551-06000-1\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DF\\FC\", \"FC\", \"Departament Controllingu\", \"EC\", \"\", \"0\", \"552-06000-9\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DF\\FC\\FCO\", \"FCO\", \"Biuro Controllingu Operacyjnego\", \"CO\", \"\", \"552-06000-8-16000\", \"552-06000-9\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DF\\FC\\FCO\\COP06\", \"COP06\", \"Wydział Prognoz i Analiz Kosztów Operacyjnych OBB\", \"\", \"C1\", \"0\", \"551-06000-1\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DF\\FC\\FCO\\COP07\", \"COP07\", \"Wydział Prognoz i Analiz Kosztów Operacyjnych OBD\", \"\", \"C2\", \"0\", \"551-06000-2\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DF\\FC\\FCO\\COP08\", \"COP08\", \"Wydział Prognoz i Analiz Kosztów Operacyjnych OCZ\", \"\", \"C3\", \"0\", \"551-06000-3\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DF\\FC\\FCO\\COP09\", \"COP09\", \"Wydział Prognoz i Analiz Kosztów Operacyjnych OKR\", \"\", \"C4\", \"0\", \"551-06000-4\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DF\\FC\\FCO\\COP10\", \"COP10\", \"Wydział Prognoz i Analiz Kosztów Operacyjnych OTR\", \"\", \"C5\", \"0\", \"551-06000-5\")");
        // COP11 is the one FCO child whose unit_decret_code is a phrase rather than a short code
        // and whose two account columns are both empty strings. This statement succeeds only if
        // the table accepts empty text in those columns; if it fails, every statement after it is
        // skipped.
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DF\\FC\\FCO\\COP11\", \"COP11\", \"Wydział Prognoz i Analiz Kosztów Operacyjnych GZE\", \"\", \"bez zmian\", \"\", \"\")");
        // The central_decret_code " FP" starts with a space, and mpk_account_wroclaw is a single
        // space. Both are stored exactly as quoted, so they are not empty strings and do not equal
        // "FP".
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DF\\FP\", \"FP\", \"Biuro Zarządzania Projektami i Procesami\", \" FP\", \"\", \" \", \"552-06000-9\")");
        // DG starts a subtree directly under \TD\CEN, a sibling of DD and DF above rather than a
        // child of DD. A unit's depth is the number of path segments: three for this row and four
        // for \TD\CEN\DG\GA below.
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DG\", \"DG\", \"Prezes Zarządu Dyrektor Generalny\", \"ZP\", \"\", \"552-06000-8-16000\", \"552-06000-9\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DG\\GA\", \"GA\", \"Biuro Audytu i Kontroli Wewnętrznej\", \"GC\", \"\", \"0\", \"552-06000-9\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DG\\GA\\GA06\", \"GA06\", \"Biuro Audytu i Kontroli Wewnętrznej OBB\", \"\", \"B1\", \"\", \"551-06000-1\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DG\\GA\\GA07\", \"GA07\", \"Biuro Audytu i Kontroli Wewnętrznej OBD\", \"\", \"B2\", \"\", \"551-06000-2\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DG\\GA\\GA08\", \"GA08\", \"Biuro Audytu i Kontroli Wewnętrznej OCZ\", \"\", \"B3\", \"\", \"551-06000-3\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DG\\GA\\GA09\", \"GA09\", \"Biuro Audytu i Kontroli Wewnętrznej OKR\", \"\", \"B4\", \"\", \"551-06000-4\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DG\\GA\\GA10\", \"GA10\", \"Biuro Audytu i Kontroli Wewnętrznej OTR\", \"\", \"B5\", \"\", \"551-06000-5\")");
        // A trailing space follows the Krakow account here. This value is therefore stored as a
        // different string from the same account on neighbouring rows, which have no space.
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DG\\GI\", \"GI\", \"Pełnomocnik ds. Informacji Niejawnych i Danych Osobowych\", \"GB\", \"\", \"552-06000-8\", \"552-06000-9 \")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DG\\GK\", \"GK\", \"Biuro Komunikacji\", \"PV\", \"\", \"552-06000-8-16000\", \"552-06000-9\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DG\\GK\\GK06\", \"GK06\", \"Biuro Komunikacji OBB\", \"\", \"V1\", \"\", \"551-06000-1\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DG\\GK\\GK07\", \"GK07\", \"Biuro Komunikacji OBD\", \"\", \"V2\", \"\", \"551-06000-2\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DG\\GK\\GK08\", \"GK08\", \"Biuro Komunikacji OCZ\", \"\", \"V3\", \"\", \"551-06000-3\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DG\\GK\\GK09\", \"GK09\", \"Biuro Komunikacji OKR\", \"\", \"V4\", \"\", \"551-06000-4\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DG\\GK\\GK10\", \"GK10\", \"Biuro Komunikacji OTR\", \"\", \"V5\", \"\", \"551-06000-5\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DG\\GP\", \"GP\", \"Departament Polityki Personalnej\", \"PK\", \"\", \"552-06000-8-16000\", \"552-09000-9\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DG\\GP\\GPP\", \"GPP\", \"Biuro Polityki Personalnej\", \"KB\", \"\", \"552-06000-8-16000\", \"552-06000-9\")");
        // The question mark lies inside a quoted literal, so the database reads it as a
        // one-character string rather than a bind parameter. execute is given finished SQL text
        // with no values to bind.
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DG\\GP\\GPS\", \"GPS\", \"Biuro Rozwoju Organizacji \", \"VO\", \"\", \"?\", \"552-06000-9\")");
        // Here the Krakow column is "0" while the Wroclaw one holds an account, the reverse of
        // most rows above. Either account column can therefore be "0".
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DG\\GR\", \"GR\", \"Biuro Prawne\", \"9W\", \"\", \"552-06000-8-16000\", \"0\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DG\\GZ\", \"GZ\", \"Biuro Zarządu\", \"GD\", \"\", \"552-06000-8-16000\", \"552-06000-9\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DU\", \"DU\", \"Wiceprezes  Zarządu Dyrektor Serwisu Sieciowego \", \"ZV\", \"\", \"552-06000-8-16000\", \"552-06000-9\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DU\\UA\", \"UA\", \"Biuro Administracji i Zarządzania Nieruchomościami\", \"KX\", \"\", \"552-06000-8-16000\", \"552-06000-9\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DU\\UI\", \"UI\", \"Biuro Planowania i Rozwoju Teleinformatyki\", \"IE\", \"\", \"552-06000-8-16000\", \"552-06000-9\")");
        // UI01 to UI04 carry short Krakow accounts, "551-01" to "551-04", and UI05 a digits-only
        // form, unlike the dash-separated pattern of UI06 to UI10. Any code parsing this column
        // has to handle all these shapes.
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DU\\UI\\UI01\", \"UI01\", \"Biuro Planowania i Rozwoju Teleinformatyki OJG\", \"\", \"T1\", \"0\", \"551-01\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DU\\UI\\UI02\", \"UI02\", \"Biuro Planowania i Rozwoju Teleinformatyki OLG\", \"\", \"T2\", \"0\", \"551-02\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DU\\UI\\UI03\", \"UI03\", \"Biuro Planowania i Rozwoju Teleinformatyki OOP\", \"\", \"T3\", \"0\", \"551-03\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DU\\UI\\UI04\", \"UI04\", \"Biuro Planowania i Rozwoju Teleinformatyki OWB\", \"\", \"T4\", \"0\", \"551-04\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DU\\UI\\UI05\", \"UI05\", \"Biuro Planowania i Rozwoju Teleinformatyki OWR\", \"\", \"T5\", \"0\", \"55100000006\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DU\\UI\\UI06\", \"UI06\", \"Biuro Planowania i Rozwoju Teleinformatyki OBB\", \"\", \"U1\", \"0\", \"551-06000-1\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DU\\UI\\UI07\", \"UI07\", \"Biuro Planowania i Rozwoju Teleinformatyki OBD\", \"\", \"U2\", \"0\", \"551-06000-2\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DU\\UI\\UI08\", \"UI08\", \"Biuro Planowania i Rozwoju Teleinformatyki OCZ\", \"\", \"U3\", \"0\", \"551-06000-3\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DU\\UI\\UI09\", \"UI09\", \"Biuro Planowania i Rozwoju Teleinformatyki OKR\", \"\", \"U4\", \"0\", \"551-06000-4\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DU\\UI\\UI10\", \"UI10\", \"Biuro Planowania i Rozwoju Teleinformatyki OTR\", \"\", \"U5\", \"0\", \"551-06000-5\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DU\\UU\", \"UU\", \"Departament Serwisu\", \"9Z\", \"\", \"0\", \"501-49900-9\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DU\\UU\\UUE\", \"UUE\", \"Biuro Serwisu Energetycznego\", \"90\", \"\", \"501-49900-8\", \"0\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DU\\UU\\UUT\", \"UUT\", \"Biuro Wsparcia Technicznego\", \"BW\", \"\", \"552-06000-8-16000\", \"0\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DU\\UZ\", \"UZ\", \"Departament Zakupów i Logistyki\", \"DA\", \"\", \"0\", \"501-49900-9\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DU\\UZ\\UZP\", \"UZP\", \"Biuro Logistyki\", \"92\", \"\", \"501-49900-8\", \"501-49900-9\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DU\\UZ\\UZZ\", \"UZZ\", \"Biuro Zakupów  \", \"PL\", \"\", \"501-49900-8\", \"501-49900-9\")");
        // ZKZ06 to ZKZ10 are nested under a ZKZ segment below UZZ. UZZ has a row above, but ZKZ
        // does not.
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DU\\UZ\\UZZ\\ZKZ\\ZKZ06\", \"ZKZ06\", \"Wydział Zakupów OBB\", \"\", \"Y1\", \"0\", \"501-49900-1\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DU\\UZ\\UZZ\\ZKZ\\ZKZ07\", \"ZKZ07\", \"Wydział Zakupów OBD\", \"\", \"Y2\", \"0\", \"501-49900-2\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DU\\UZ\\UZZ\\ZKZ\\ZKZ08\", \"ZKZ08\", \"Wydział Zakupów OCZ\", \"\", \"Y3\", \"0\", \"501-49900-3\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DU\\UZ\\UZZ\\ZKZ\\ZKZ09\", \"ZKZ09\", \"Wydział Zakupów OKR\", \"\", \"Y4\", \"0\", \"501-49900-4\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\CEN\\DU\\UZ\\UZZ\\ZKZ\\ZKZ10\", \"ZKZ10\", \"Wydział Zakupów OTR\", \"\", \"Y5\", \"0\", \"501-49900-5\")");

        // From here on, paths start at \TD\OBB, \TD\OBD, \TD\OCZ, \TD\OKR or \TD\OTR instead of
        // \TD\CEN. The same jo, NP, appears in five rows, so jo alone does not pick out a row; the
        // path does. Within each block of five, the last digit of mpk_account_krakow goes 1 to 5
        // in the order OBB, OBD, OCZ, OKR, OTR, e.g. 551-06000-1 for OBB and 551-06000-5 for OTR.
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\OBB\\N\\NP\", \"NP\", \"Główny Specjalista ds. Pracowniczych\", \"\", \"NP\", \"\", \"551-06000-1\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\OBD\\N\\NP\", \"NP\", \"Główny Specjalista ds. Pracowniczych\", \"\", \"NP\", \"\", \"551-06000-2\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\OCZ\\N\\NP\", \"NP\", \"Główny Specjalista ds. Pracowniczych\", \"\", \"NP\", \"\", \"551-06000-3\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\OKR\\N\\NP\", \"NP\", \"Główny Specjalista ds. Pracowniczych\", \"\", \"NP\", \"\", \"551-06000-4\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\OTR\\N\\NP\", \"NP\", \"Główny Specjalista ds. Pracowniczych\", \"\", \"NP\", \"\", \"551-06000-5\")");

        // The SD block repeats the NP pattern with a different account base, 501-49200. No row is
        // inserted for the D or DS levels above SD.
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\OBB\\D\\DS\\SD\", \"SD\", \"Wydział Dyspozycji Ruchu\", \"\", \"SD\", \"\", \"501-49200-1\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\OBD\\D\\DS\\SD\", \"SD\", \"Wydział Dyspozycji Ruchu\", \"\", \"SD\", \"\", \"501-49200-2\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\OCZ\\D\\DS\\SD\", \"SD\", \"Wydział Dyspozycji Ruchu\", \"\", \"SD\", \"\", \"501-49200-3\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\OKR\\D\\DS\\SD\", \"SD\", \"Wydział Dyspozycji Ruchu\", \"\", \"SD\", \"\", \"501-49200-4\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\OTR\\D\\DS\\SD\", \"SD\", \"Wydział Dyspozycji Ruchu\", \"\", \"SD\", \"\", \"501-49200-5\")");

        // Each NPK row sits below an NP row added above; the first one's parent is \TD\OBB\N\NP.
        // So here the parent path does have a row, while the N level above it does not.
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\OBB\\N\\NP\\NPK\", \"NPK\", \"Wydział Kadr i Płac\", \"\", \"NK\", \"\", \"551-06000-1\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\OBD\\N\\NP\\NPK\", \"NPK\", \"Wydział Kadr i Płac\", \"\", \"NK\", \"\", \"551-06000-2\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\OCZ\\N\\NP\\NPK\", \"NPK\", \"Wydział Kadr i Płac\", \"\", \"NK\", \"\", \"551-06000-3\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\OKR\\N\\NP\\NPK\", \"NPK\", \"Wydział Kadr i Płac\", \"\", \"NK\", \"\", \"551-06000-4\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\OTR\\N\\NP\\NPK\", \"NPK\", \"Wydział Kadr i Płac\", \"\", \"NK\", \"\", \"551-06000-5\")");

        // Like SD, each SR row hangs below a D\DS level that has no row in this list. The five
        // differ only in path and in the final digit of mpk_account_krakow.
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\OBB\\D\\DS\\SR\", \"SR\", \"Wydział Rozwoju i Przyłączeń\", \"\", \"SR\", \"\", \"501-49900-1\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\OBD\\D\\DS\\SR\", \"SR\", \"Wydział Rozwoju i Przyłączeń\", \"\", \"SR\", \"\", \"501-49900-2\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\OCZ\\D\\DS\\SR\", \"SR\", \"Wydział Rozwoju i Przyłączeń\", \"\", \"SR\", \"\", \"501-49900-3\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\OKR\\D\\DS\\SR\", \"SR\", \"Wydział Rozwoju i Przyłączeń\", \"\", \"SR\", \"\", \"501-49900-4\")");
        tmp.add("INSERT INTO cost_account(path_in_controlling_support_app,jo,name,central_decret_code,unit_decret_code,mpk_account_wroclaw,mpk_account_krakow) VALUES (\"\\TD\\OTR\\D\\DS\\SR\", \"SR\", \"Wydział Rozwoju i Przyłączeń\", \"\", \"SR\", \"\", \"501-49900-5\")");

        // Runs the statements one by one in list order and stops at the first one execute reports
        // as failed. No transaction is opened here. If, say, the third statement fails, the first
        // two rows stay inserted, the rest never run and the method returns false; calling again
        // afterwards repeats the first two inserts.
        for( String  sql: tmp){
            // result is overwritten on each pass. Once the loop ends normally it holds the value
            // from the last statement, which is reached only because every earlier one returned
            // true.
            result = ds.execute(sql);
            // A false from any single statement is enough to end the run. Exceptions thrown by
            // execute are not caught here and leave the method at once.
            if(result == false){
                break;
            }
        }

        // true means every statement in the list reported success. false means one statement
        // failed, or the list was empty; after a failure, the table may already hold the rows
        // inserted before it.
        return result;
    }
}
