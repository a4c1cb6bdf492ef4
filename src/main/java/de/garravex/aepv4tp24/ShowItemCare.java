/*
 * Holds one treatment record as strings, tied to a patient through strCareIdxStamm; the
 * constructor leaves its own index null, sets the patient index to "-1" and every other field
 * empty.
 */
package de.garravex.aepv4tp24;

class ShowItemCare {
    String strCareIdx;
    String strCareIdxStamm;
    String strCareName1Stamm;
    String strCareDate;
    String strCareMassage;
    String strCareLaser;
    String strCareInfoText;
    String strCareAufgabe;

    public ShowItemCare(){
        super();
        strCareIdx=null;
        strCareIdxStamm="-1";
        strCareName1Stamm="";
        strCareDate="";
        strCareMassage="";
        strCareLaser="";
        strCareInfoText="";
        strCareAufgabe="";
    }

}
