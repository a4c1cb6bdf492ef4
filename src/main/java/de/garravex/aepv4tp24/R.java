package de.garravex.aepv4tp24;

public final class R {

    public static final class string {
        public static int Akt_Behandlung = 2131755008;
        public static int Alle = 2131755009;
        public static int AlleAnzeigen = 2131755010;
        public static int AllePatienten = 2131755011;
        public static int Alter = 2131755012;
        public static int Anzahl_Datensaetze = 2131755013;
        public static int Behandlung_Text = 2131755014;
        public static int Behandlungen = 2131755015;
        public static int Datenbank_Voll = 2131755016;
        public static int Datum = 2131755017;
        public static int Hausaufgabe = 2131755018;
        public static int Kontakt = 2131755019;
        public static int Liste_Behandlungen = 2131755020;
        public static int Liste_Patienten = 2131755021;
        public static int Menue01 = 2131755022;
        public static int Menue02 = 2131755023;
        public static int Monat = 2131755024;
        public static int Neue_Behandlung = 2131755025;
        public static int Neuer_Patient = 2131755026;
        public static int Ort = 2131755027;
        public static int PLZ = 2131755028;
        public static int Patient_Info = 2131755029;
        public static int Patientendaten = 2131755030;
        public static int Speichern = 2131755031;
        public static int Stammdaten = 2131755032;
        public static int Str = 2131755033;
        public static int Suchen_Name = 2131755034;
        public static int TestVersion = 2131755035;
        public static int Zeit = 2131755036;
        public static int Zeitraum_auswaehlen = 2131755037;
        public static int app_label = 2131755066;
        public static int app_name = 2131755067;

        private string() {
        }
    }

    private R() {
    }

    public static final class layout {
        public static int activity_auswwertung1 = 2131427356;
        public static int activity_list_care = 2131427357;
        public static int activity_liste = 2131427358;
        public static int activity_main = 2131427359;
        public static int activity_settings = 2131427360;
        public static int activity_stammdaten = 2131427361;
        public static int activity_stammdaten_care = 2131427362;
        public static int item_view = 2131427379;
        public static int item_viewcare = 2131427380;

        private layout() {
        }
    }

    public static final class drawable {
        public static int ic_baseline_settings_24 = 2131165320;
        public static int ic_launcher_background = 2131165324;
        public static int ic_launcher_foreground = 2131165325;

        private drawable() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131623936;
        public static int ic_launcher_round = 2131623937;

        private mipmap() {
        }
    }

    public static final class id {
        public static int ButtonAlle = 2131230723;
        public static int ButtonApr = 2131230724;
        public static int ButtonAug = 2131230725;
        public static int ButtonDec = 2131230726;
        public static int ButtonFeb = 2131230727;
        public static int ButtonJan = 2131230728;
        public static int ButtonJul = 2131230729;
        public static int ButtonJun = 2131230730;
        public static int ButtonMar = 2131230731;
        public static int ButtonMay = 2131230732;
        public static int ButtonNov = 2131230733;
        public static int ButtonOct = 2131230734;
        public static int ButtonSep = 2131230735;
        public static int Listview1 = 2131230738;
        public static int ListviewCare = 2131230739;
        public static int TextInputEditTextAlter = 2131230749;
        public static int TextInputEditTextAufgabe = 2131230750;
        public static int TextInputEditTextCareText = 2131230751;
        public static int TextInputEditTextDatum = 2131230752;
        public static int TextInputEditTextDiagnose1 = 2131230753;
        public static int TextInputEditTextKontakt1 = 2131230754;
        public static int TextInputEditTextLaser = 2131230755;
        public static int TextInputEditTextMassage = 2131230756;
        public static int TextInputEditTextName = 2131230757;
        public static int TextInputEditTextOrt = 2131230758;
        public static int TextInputEditTextPatient = 2131230759;
        public static int TextInputEditTextPhone1 = 2131230760;
        public static int TextInputEditTextPlz = 2131230761;
        public static int TextInputEditTextStr1 = 2131230762;
        public static int TextInputEditTextTime = 2131230763;
        public static int TextInputLayoutAlter = 2131230764;
        public static int TextInputLayoutDiagnose1 = 2131230765;
        public static int TextInputLayoutKontakt1 = 2131230766;
        public static int TextInputLayoutOrt = 2131230767;
        public static int TextInputLayoutPhone1 = 2131230768;
        public static int TextInputLayoutPlz = 2131230769;
        public static int TextInputLayoutStr1 = 2131230770;
        public static int TextViewDate1 = 2131230771;
        public static int TextViewDateLaser = 2131230772;
        public static int TextViewDateMassage = 2131230773;
        public static int TextViewDiagnose = 2131230774;
        public static int TextViewId = 2131230775;
        public static int TextViewIdCare = 2131230776;
        public static int TextViewIdStamm = 2131230777;
        public static int TextViewInfoHausaufgabe = 2131230778;
        public static int TextViewInfoText = 2131230779;
        public static int TextViewName1 = 2131230780;
        public static int TextViewRasse1 = 2131230781;
        public static int buttonBackupDB = 2131230866;
        public static int buttonBehandlung = 2131230867;
        public static int buttonNameSuchen = 2131230868;
        public static int buttonNewBehandlung = 2131230869;
        public static int buttonNewEintrag = 2131230870;
        public static int buttonRestoreDB = 2131230872;
        public static int buttonShowAll = 2131230873;
        public static int buttonSpeichern = 2131230874;
        public static int button_behandlungenliste = 2131230875;
        public static int button_patienten = 2131230876;
        public static int editTextYear = 2131230949;
        public static int editText_settingMaxItems = 2131230950;
        public static int editText_settingSText1 = 2131230951;
        public static int editText_settingSText2 = 2131230952;
        public static int editText_settingSText3 = 2131230953;
        public static int footer = 2131230977;
        public static int header = 2131230990;
        public static int imageButtonSettings = 2131231003;
        public static int imageButtonphone1 = 2131231004;
        public static int menumain_settings = 2131231051;
        public static int myLayout = 2131231086;
        public static int scroll_view = 2131231162;
        public static int textView = 2131231236;
        public static int textView3 = 2131231237;
        public static int textViewCareName = 2131231238;
        public static int textViewCarefilter = 2131231239;
        public static int textViewCount = 2131231240;
        public static int textViewId = 2131231241;
        public static int textView_demo = 2131231242;
        public static int textViewfilter = 2131231243;

        private id() {
        }
    }

    public static final class menu {
        public static int menumain = 2131558400;

        private menu() {
        }
    }

    public static final class style {
        public static int Base_Theme_AEPV4TP24 = 2131820619;
        public static int Theme_AEPV4TP24 = 2131821068;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2131951616;
        public static int data_extraction_rules = 2131951617;

        private xml() {
        }
    }

    public static final class color {
        public static int black = 2131034145;
        public static int white = 2131034881;

        private color() {
        }
    }
}
