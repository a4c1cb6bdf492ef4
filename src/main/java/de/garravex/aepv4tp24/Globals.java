/*
 * Keeps the selection shared between activities on the Application object, which lives as long as
 * the process: currentId -1 means no single entry is chosen, and currentFilter and currentName
 * drive which data2 rows ListCareActivity loads and what it shows.
 */
package de.garravex.aepv4tp24;

import android.app.Application;

public class Globals extends Application {

    private String currentName = "";
    private int currentId = -1;
    private String currentFilter = "";
    private boolean GBDemo = true;
    public static int iDemoMax = 250;

    public String getCurrentFilter() {
        return currentFilter;
    }

    public int getCurrentId() {
        return currentId;
    }

    public String getCurrentName() {
        return currentName;
    }

    public boolean getGBDemo() {
        return this.GBDemo;
    }

    public int getiDemoMax() {
        return iDemoMax;
    }

    public void setCurrentFilter(String value) {
        currentFilter = value;
    }

    public void setCurrentId(int value) {
        currentId = value;
    }

    public void setCurrentName(String value) {
        currentName = value;
    }


}
