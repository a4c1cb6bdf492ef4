/*
 * Holds one patient record's columns as strings; the constructor sets each text field to an empty
 * string and the index to "-1", so no field starts null.
 */
package de.garravex.aepv4tp24;

class ShowItem {
    String strIndex;
    String strName1;
    String strPat1;
    String strKtk1;
    String strTel1;
    String strStr1;
    String strPlz1;
    String strOrt1;
    String strAlter1;
    String strDiagnose1;

    public ShowItem(){    // Wichtig! leere Strings
        super();
        strIndex="-1";
        strName1="";
        strPat1 = "";
        strKtk1 = "";
        strTel1 = "";
        strStr1 = "";
        strPlz1 = "";
        strOrt1 = "";
        strAlter1 = "";
        strDiagnose1 = "";
    }

}
