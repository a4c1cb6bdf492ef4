/*
 * Package-private holder of eight public string fields with no methods; each field is null until
 * assigned.
 */
package de.garravex.aepv4tp24;

class ClassItemCare {

    public String strCareIdx;
    public String strCareIdxStamm;
    public String strCareDate;
    public String strCareName1Stamm;
    public String strCareAufgabe;
    public String strCareMassage;
    public String strCareInfoText;
    public String strCareLaser;

}
