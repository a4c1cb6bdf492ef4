/*
 * Plain holder of ten public string fields with no methods; each field is null until assigned.
 */
package de.garravex.aepv4tp24;

public class ClassItem {
    public String strIndex;
    public String strName1;
    public String strDiagnose1;
    public String strPat1;
    public String strAlter1;
    public String strKtk1;
    public String strStr1;
    public String strPlz1;
    public String strOrt1;
    public String strTel1;
}
