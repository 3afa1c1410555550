/*
 * Runs a calculator screen that takes input from on-screen keys and from speech, speaks feedback
 * through text-to-speech, and records finished calculations in a history database. Plain keys go
 * straight to a Calculator built with this activity, which holds the expression text. Percentage
 * expressions of the form number, one of * + - /, number, % are instead parsed here from the
 * display text and worked out by Percentage. Voice input returns through onActivityResult, where
 * recognized words are mapped to digits, zeros and operators by fixed word lists before the text
 * goes to the calculator or the percentage parser. A speechEnabled flag, kept in preferences,
 * gates every spoken reply, and interstitial ads load at start and on back press and show as soon
 * as they finish loading.
 */
package ixtevio.callerid.location.gps.voicecalculator.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.BaseInputConnection;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import ixtevio.callerid.location.gps.voicecalculator.Calculator;
import ixtevio.callerid.location.gps.voicecalculator.DB.DBHelper;
import ixtevio.callerid.location.gps.voicecalculator.PreferencesValue;
import ixtevio.callerid.location.gps.voicecalculator.R;
import ixtevio.callerid.location.gps.voicecalculator.splashexit.pubads.PublisherInterstitial;

/**
 * Registered as its own text-to-speech init listener and as the interstitial's ad listener, so
 * engine setup and ad load callbacks both arrive on this activity.
 */
public class ActivityCalculator extends AppCompatActivity implements TextToSpeech.OnInitListener,
        InterstitialAdListener {
    TextView clearButton;
    TextView clearAllButton;
    ScrollView displayScroll;
    /**
     * Created near the end of onCreate, after every click listener is registered; all key handlers
     * and the voice path read and write the expression through it.
     */
    private Calculator calculator;
    /**
     * Expression line; the percent and equals handlers read its text back and slice it, so its
     * exact text decides whether percentage parsing succeeds.
     */
    private TextView displayPrimary;
    /**
     * Result line; its current text is what gets spoken and stored in history on the plain equals
     * path and after voice input.
     */
    private TextView displaySecondary;
    public static String result;
    /**
     * Result of the last voice percentage as text, before it is passed to calculator.setText.
     */
    private String str1;
    // Text Editor
    private CharSequence secondary_text;
    /**
     * Snapshots of the two display lines, taken by the delete key and by the voice path before a
     * new phrase is appended to the previous result.
     */
    private String primary_text;
    // Speech
    SharedPreferences preferences;
    /**
     * Read from the "SPEECH" preference in onCreate and written back by the toggle; every speakOut
     * call in this class is guarded by it.
     */
    boolean speechEnabled;
    /**
     * Created in onCreate with this activity as init listener and shut down in onDestroy.
     */
    private TextToSpeech tts;
    ImageView speechToggle;
    // Speech - > Text
    SpeechRecognizer speechRecognizer;
    /**
     * Assigned in onCreate after the mic listener is set up, but read only when the mic is
     * clicked, so it is in place by then.
     */
    RecognitionListener recognitionListener;
    Intent speechIntent;
    ImageView micButton;
    /**
     * Request code shared by startActivityForResult in the mic handler and the check in
     * onActivityResult.
     */
    int speechRequestCode = 1;
    /**
     * Recognition hypotheses from the activity result; only the first entry is used.
     */
    ArrayList<String> speechResults;
    BaseInputConnection inputConnection;
    private int brack_pos;
    private String expression = "";
    private String text = "";
    public String split_str;
    private String prim_str;
    /**
     * Integer operands of the last percentage parse: the number before the operator and the number
     * between the operator and '%'.
     */
    private int p_num;
    private int p_val;
    /**
     * Text between the operator and the '%' sign in the last parsed expression, e.g. "20" for
     * "200*20%".
     */
    private String requiredString;
    /**
     * Set to 1 by the percent key right before it is tested.
     */
    private int perc_check = 0;
    private String perc_primary_text;
    /**
     * Recognized phrase with all whitespace removed, so "200 * 20 %" becomes "200*20%" before
     * substring slicing.
     */
    private String pl_str;
    /**
     * Previous result, a space, then the new phrase; used when voice input continues an existing
     * calculation.
     */
    private String final_total;
    private String firstWord;
    /**
     * Snapshot of the expression line taken by the percent and equals handlers.
     */
    private String prim;
    // AD
    private InterstitialAd fbInterstitialAd;
    /**
     * Built in onCreate with a listener that shows it on load; loading only starts from
     * showPubInterstitial on back press.
     */
    private PublisherInterstitial pubAdInterstitial;

    // History
    private String id;
    /**
     * History store; every insert here uses the key "STANDARD", the same value passed as calcName
     * when the history screen is opened.
     */
    private DBHelper dbHelper;

    // Voice Calculator
    private ArrayList<String> one = new ArrayList<>(Arrays.asList("want", "won"));
    /**
     * Word lists for voice input: onActivityResult compares each recognized token with these lists
     * by exact, case-sensitive equality and swaps it for the digit, operator or zeros the list
     * stands for. Sound-alikes sit with the word they replace, so a token such as "won" becomes
     * "1".
     */
    private ArrayList<String> two = new ArrayList<>(Arrays.asList("to", "two", "too", "shoe", "shoes", "who"));
    private ArrayList<String> three = new ArrayList<>(Arrays.asList("three", "tree", "free", "sri", "re"));
    private ArrayList<String> four = new ArrayList<>(Arrays.asList("for", "four", "her", "far", "or"));
    private ArrayList<String> five = new ArrayList<>(Arrays.asList("pi", "fi", "spy", "sigh", "sai", "high", "five", "fight", "i", "sai"));
    private ArrayList<String> six = new ArrayList<>(Arrays.asList("sex", "six","fix", "fax", "sucks", "thicks"));
    private ArrayList<String> eight = new ArrayList<>(Arrays.asList("ate", "wait", "eight"));
    /**
     * Any of these tokens becomes "10", common words such as "and" included, so "5 and 2" turns
     * into "5 10 2".
     */
    private ArrayList<String> ten = new ArrayList<>(Arrays.asList("n", "ten","dan", "Van", "ben", "and", "pen", "can"));
    private ArrayList<String> thirty = new ArrayList<>(Arrays.asList("Turkey", "thirty"));
    private ArrayList<String> divide = new ArrayList<>(Arrays.asList("divided", "of", "/*", "wide", "divide", "device"));
    private ArrayList<String> plus = new ArrayList<>(Arrays.asList("plus", "place", "press", "ps2", "phase", "less", "bless", "pulse", "flush", "flash"));
    /**
     * Only the exact word minus becomes '-'.
     */
    private ArrayList<String> minus = new ArrayList<>(Arrays.asList("minus"));
    /**
     * Holds "x", which is also in the lac list; the multiply check comes first in the loop and
     * replaces every "x", so the lac replace that follows finds none left.
     */
    private ArrayList<String> multiply = new ArrayList<>(Arrays.asList("into", "multiply", "multiplication", "multiplied", "x", "X", "times", "time", "*", "by", "byte", "buy"));
    /**
     * Tokens here become '%'; this check runs last for each token, after all number words.
     */
    private ArrayList<String> percent = new ArrayList<>(Arrays.asList("%", "percent", "percentage", "version", "person"));
    /**
     * Zeros are added as text: "5 hundred" becomes "5 00", which the percentage path later joins
     * into 500 when it strips whitespace.
     */
    private ArrayList<String> hundred = new ArrayList<>(Arrays.asList("hundred", "Android"));
    private ArrayList<String> thousand = new ArrayList<>(Arrays.asList("thousand", "Heusen"));
    /**
     * Each token here maps to five zeros that are joined onto the number before it by the
     * replacement in onActivityResult.
     */
    private ArrayList<String> lac = new ArrayList<>(Arrays.asList("lac", "lacs", "lex", "lakhs", "likes", "lake", "luck", "x", "lap", "lab", "lock"));
    /**
     * Both words map to seven zeros, joined the same way as lac.
     */
    private ArrayList<String> million = new ArrayList<>(Arrays.asList("million", "crore"));
    private ArrayList<String> billion = new ArrayList<>(Arrays.asList("billion"));
    private ArrayList<String> bracket = new ArrayList<>(Arrays.asList("bracket", "breakup", "jacket", "packet", "brace", "bless", "dress"));
    private ArrayList<String> operators = new ArrayList<>(Arrays.asList("+", "-", "*", "/", "^", "!", "%"));

    /**
     * Reset to 0 by clear-all, by delete when it is 1, and by the mic button when the expression
     * line is empty.
     */
    int resultState = 0;
    boolean ready = true;

    /**
     * Delegates to the calculator, which owns the expression text; used when saving state and in
     * onResume.
     */
    public String getText() {
        return calculator.getText();
    }

    /**
     * Plain count of ch in str with no quote handling, unlike countCharOfString; an empty string
     * gives 0.
     */
    public static int countOccurrences(String str, char ch) {
        int count = 0;

        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) == ch) {
                count++;
            }
        }
        return count;
    }

    /**
     * True when the text holds at least one ASCII letter; voice text that still has any letter
     * after word mapping is rejected with this.
     */
    public boolean isAlpha(String name) {
        return name.matches(".*[a-zA-Z]+.*");
    }

    /**
     * Turns the calculator's internal text into display text: a single letter followed by a space
     * marks a function and becomes its name with an open bracket, e.g. "s 30" gives "sin(30", and
     * then all spaces are dropped, so "2 + 3" gives "2+3". The order matters: the function
     * replacements key on the trailing space, and "n " is handled before the others.
     */
    private String formatToDisplayMode(String str) {
        str = str.replace("n ", "ln(");
        str = str.replace("l ", "log(");
        str = str.replace("\u00e2\u02c6\u0161 ", "\u00e2\u02c6\u0161(");
        str = str.replace("s ", "sin(");
        str = str.replace("c ", "cos(");
        str = str.replace("t ", "tan(");
        // Runs after the function markers are expanded; moving it earlier would stop those
        // replacements from matching.
        str = str.replace(" ", "");
        str = str.replace("\u00e2\u02c6\u017e", "Infinity");
        // NaN from an undefined result is shown as the word Undefined.
        str = str.replace("NaN", "Undefined");

        return str;
    }

    /**
     * Builds the second interstitial with a listener that shows the ad the moment it loads; load
     * failures are only logged.
     */
    private void initPubAdInterstitial() {
        pubAdInterstitial = new PublisherInterstitial(this);
        pubAdInterstitial.setPubAdListener(new PublisherInterstitial.OnPubAdListener() {
            @Override
            public void onPubAdLoad() {
                super.onPubAdLoad();
                Log.e("adload finish", " ");
                pubAdInterstitial.showPubAds();
            }

            @Override
            public void onPubAdClosed() {
                super.onPubAdClosed();

            }

            @Override
            public void onPubAdFailedToLoad(String message) {
                super.onPubAdFailedToLoad(message);
                Log.e("error", " " + message);
            }
        });
    }

    /**
     * Wires the percent, four operator, decimal and equals keys; called once from onCreate.
     * Percent and equals parse the expression line themselves when it holds a single-operator
     * percentage, while the rest only delegate to the calculator.
     */
    private void setonclick() {

        // Percentage
        findViewById(R.id.button_percent).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The word is spoken before the calculator is updated.
                if (speechEnabled) {
                    speakOut("Percent");
                }
                // The '%' is handed to the calculator before the display is read, so the parse
                // below works on the text after this key press.
                calculator.numOpNum('%');
                perc_check = 1;
                // perc_check was set to 1 on the line above, so in effect this only checks that
                // the expression line is not empty.
                if (perc_check == 1 && displayPrimary.length() != 0) {
                    prim = displayPrimary.getText().toString();
                    // Operators are tried in the order *, +, -, / and the first one contained
                    // picks the branch; only that operator is counted, so "2+3*4%" goes to the '*'
                    // branch, where "2+3" fails Integer.valueOf and Error is shown.
                    if(prim.contains("*")){
                        // Exactly one '*' outside double quotes is required; with two or more
                        // nothing is shown. Example: "200*20%" gives split_str "200" and
                        // requiredString "20", so the result line shows 40.0.
                        if (countCharOfString('*', prim)  == 1) {
                            split_str = prim.substring(0, prim.indexOf('*'));
                            try {
                                // If '%' comes before the operator, substring throws; a decimal
                                // such as "2.5" or an empty side makes Integer.valueOf throw.
                                // Either way the catch speaks an apology and shows Error.
                                requiredString = prim.substring(prim.indexOf("*") + 1, prim.indexOf("%"));
                                p_num = Integer.valueOf(split_str);
                                p_val = Integer.valueOf(requiredString);
                                displaySecondary.setText(String.valueOf(Percentage(p_num, p_val, '*')));
                            } catch (Exception e) {
                                if (speechEnabled) {
                                    speakOut("Sorry..");
                                }
                                displaySecondary.setText("Error");
                                e.printStackTrace();
                            }
                        }
                    }else if (prim.contains("+")) {
                            // Example: "50+10%" gives 50 raised by 10 percent, shown as 55.0.
                            if (countCharOfString('+', prim)  == 1) {
                                split_str = prim.substring(0, prim.indexOf('+'));
                                try {
                                    requiredString = prim.substring(prim.indexOf("+") + 1, prim.indexOf("%"));
                                    p_num = Integer.valueOf(split_str);
                                    p_val = Integer.valueOf(requiredString);
                                    displaySecondary.setText(String.valueOf(Percentage(p_num, p_val, '+')));
                                } catch (Exception e) {
                                    if (speechEnabled) {
                                        speakOut("Sorry..");
                                    }
                                    displaySecondary.setText("Error");
                                    e.printStackTrace();
                                }
                            }

                    }else if (prim.contains("-")) {
                                // Example: "150-10%" shows 135.0. A leading negative such as
                                // "-5-10%" has two minus signs and so shows nothing.
                                if (countCharOfString('-', prim)  == 1) {
                                    split_str = prim.substring(0, prim.indexOf('-'));
                                    try {
                                        requiredString = prim.substring(prim.indexOf("-") + 1, prim.indexOf("%"));
                                        p_num = Integer.valueOf(split_str);
                                        p_val = Integer.valueOf(requiredString);
                                        displaySecondary.setText(String.valueOf(Percentage(p_num, p_val, '-')));
                                    } catch (Exception e) {
                                        if (speechEnabled) {
                                            speakOut("Sorry..");
                                        }
                                        displaySecondary.setText("Error");
                                        e.printStackTrace();
                                    }
                                }

                    } else if (prim.contains("/")) {
                            // Example: "50/200%" shows 25.0; "50/0%" divides by zero and lands in
                            // the catch, showing Error.
                            if (countCharOfString('/', prim)  == 1) {
                                split_str = prim.substring(0, prim.indexOf('/'));
                                try {
                                    requiredString = prim.substring(prim.indexOf("/") + 1, prim.indexOf("%"));
                                    p_num = Integer.valueOf(split_str);
                                    p_val = Integer.valueOf(requiredString);
                                    displaySecondary.setText(String.valueOf(Percentage(p_num, p_val, '/')));
                                } catch (Exception e) {
                                    if (speechEnabled) {
                                        speakOut("Sorry..");
                                    }
                                    displaySecondary.setText("Error");
                                    e.printStackTrace();
                                }
                            }
                    }else {
                        // A '%' with none of the four operators, such as "50%", reaches this
                        // branch.
                        if (speechEnabled) {
                            speakOut("Sorry..");
                        }
                        displaySecondary.setText("Error");
                    }
                }

            }
        });
        // Add Button
        findViewById(R.id.button_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (speechEnabled) {
                    speakOut("plus");
                }
                // The spoken word comes before the calculator update; the subtract, multiply,
                // divide and decimal keys below follow the same pattern.
                calculator.numOpNum('+');
            }
        });
        // Subtract Button
        findViewById(R.id.button_subtract).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (speechEnabled) {
                    speakOut("minus");
                }
                calculator.numOpNum('-');
            }
        });
        // Multiply Button
        findViewById(R.id.button_multiply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (speechEnabled) {
                    speakOut("multiply");
                }
                calculator.numOpNum('*');
            }
        });
        // Divide Button
        findViewById(R.id.button_divide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (speechEnabled) {
                    speakOut("divide");
                }
                calculator.numOpNum('/');
            }
        });
        // Decimal Point button
        findViewById(R.id.button_decimal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (speechEnabled) {
                    speakOut("point");
                }
                calculator.decimal();
            }
        });
        // Equals Button
        findViewById(R.id.button_equals).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 // Parsed the same way as in the percent key, but the result is also spoken and
                 // written to history.
                 prim = displayPrimary.getText().toString();
                // Both '%' and the operator must be present; otherwise the plain path at the end
                // runs. Exceptions in these branches are only printed, so a bad percentage leaves
                // both lines as they were and stores nothing.
                if (prim.contains("%") && prim.contains("*")) {
                    if (displayPrimary.length() != 0) {
                        if (countCharOfString('*', prim)  == 1) {
                            try {
                                split_str = prim.substring(0, prim.indexOf('*'));
                                requiredString = prim.substring(prim.indexOf("*") + 1, prim.indexOf("%"));
                                p_num = Integer.valueOf(split_str);
                                p_val = Integer.valueOf(requiredString);
                                double res = Percentage(p_num, p_val, '*');
                                displaySecondary.setText(String.valueOf(res));
                                if (speechEnabled) {
                                    speakOut("=" + res);
                                }
                                // The history entry has the form "expression = result", e.g.
                                // "200*20% = 40.0".
                                dbHelper.insert("STANDARD", displayPrimary.getText().toString() + " = " + res);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }else if (prim.contains("%") && prim.contains("+")) {
                        if (displayPrimary.length() != 0) {
                            if (countCharOfString('+', prim)  == 1) {
                                try {
                                    split_str = prim.substring(0, prim.indexOf('+'));
                                    requiredString = prim.substring(prim.indexOf("+") + 1, prim.indexOf("%"));
                                    p_num = Integer.valueOf(split_str);
                                    p_val = Integer.valueOf(requiredString);
                                    double res = Percentage(p_num, p_val, '+');
                                    displaySecondary.setText(String.valueOf(res));
                                    if (speechEnabled) {
                                        speakOut("=" + res);
                                    }
                                    dbHelper.insert("STANDARD", displayPrimary.getText().toString() + " = " + res);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                }else if (prim.contains("%") && prim.contains("-")) {
                            if (displayPrimary.length() != 0) {
                                try {
                                    // The slice runs from the first '-' to '%': "10-5-2%" gives a
                                    // right side of "5-2", which Integer.valueOf rejects, so the
                                    // catch prints it and nothing changes.
                                    split_str = prim.substring(0, prim.indexOf('-'));
                                    requiredString = prim.substring(prim.indexOf("-") + 1, prim.indexOf("%"));
                                    p_num = Integer.valueOf(split_str);
                                    p_val = Integer.valueOf(requiredString);
                                    double res = Percentage(p_num, p_val, '-');
                                    displaySecondary.setText(String.valueOf(res));
                                    if (speechEnabled) {
                                        speakOut("=" + res);
                                    }
                                    dbHelper.insert("STANDARD", displayPrimary.getText().toString() + " = " + res);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                } else if (prim.contains("%") && prim.contains("/")) {
                    if (displayPrimary.length() != 0) {
                        if (countCharOfString('/', prim)  == 1) {
                            try {
                                split_str = prim.substring(0, prim.indexOf('/'));
                                requiredString = prim.substring(prim.indexOf("/") + 1, prim.indexOf("%"));
                                p_num = Integer.valueOf(split_str);
                                p_val = Integer.valueOf(requiredString);
                                double res = Percentage(p_num, p_val, '/');
                                displaySecondary.setText(String.valueOf(res));
                                if (speechEnabled) {
                                    speakOut("=" + res);
                                }
                                dbHelper.insert("STANDARD", displayPrimary.getText().toString() + " = " + res);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                }else {
                    // Without a percentage, the result line as it stands before calculator.equal()
                    // is spoken and recorded, so the history entry holds the value shown at the
                    // moment of the press.
                    if (speechEnabled) {
                        speakOut("=" + displaySecondary.getText().toString());
                    }
                    dbHelper.insert("STANDARD", displayPrimary.getText().toString() + " = " + displaySecondary.getText().toString());
                    calculator.equal();
                }
            }
        });

    }

    /**
     * Counts occurrences of target outside double quotes; quoted occurrences count only
     * when the string ends without closing the quote.
     */
    public static int countCharOfString(char target, String str) {
        // quotedCount holds targets seen inside the currently open quote; it is dropped when the
        // quote closes and added in only when the last character is reached with the quote still
        // open. Example with '*': 2*"3*4" counts 1, while 2*"3*4 counts 2.
        int count = 0, quotedCount = 0;
        int insideQuote = 0;
        for (int i = 0; i < str.length(); i++) {
            // Last character, unless it is a quote: pending quoted matches are added, and the
            // character itself counts if it is the target, inside quotes or not. A one-character
            // string "*" thus counts 1; an empty string skips the loop and gives 0.
            if ((i == str.length() - 1) && str.charAt(i) != '"') {
                count += quotedCount;
                if (str.charAt(i) == target) {
                    count++;
                }
            } else if (str.charAt(i) == target && insideQuote == 0) {
                count++;
            } else if ((str.charAt(i) == target) && (insideQuote != 0)){
                quotedCount++;
            }else if (str.charAt(i) == '"' && insideQuote == 1) {
                insideQuote = 0;
                quotedCount = 0;
            } else if (str.charAt(i) == '"' && insideQuote == 0) {
                insideQuote = 1;
            }
        }
        return count;
    }

    /**
     * Starts loading the interstitial with this activity as listener; it is shown from onAdLoaded.
     * Called once from onCreate.
     */
    private void showFbFullAd() {
        fbInterstitialAd = new InterstitialAd(this, getString(R.string.fb_inter));
        fbInterstitialAd.setAdListener(this);
        fbInterstitialAd.loadAd();

    }

    /**
     * Starts a load only when the ad exists and is not already loaded; the listener set in
     * initPubAdInterstitial shows it when the load completes.
     */
    private void showPubInterstitial() {
        if (pubAdInterstitial != null) {
            if (!pubAdInterstitial.isAdLoaded()) {
                Log.e("adload start", " ");
                pubAdInterstitial.loadPubAd();
            }
        }
    }

    /**
     * QUEUE_FLUSH drops whatever is still being spoken, so quick key presses each cut off the
     * previous word and only the latest is heard in full.
     */
    private void speakOut(String s) {
        tts.speak(s, TextToSpeech.QUEUE_FLUSH, null);
    }

    /**
     * The operator picks the formula, with a worked number for each: '/' (50, 200) gives
     * 5000/200 = 25.0, in int division, so a Total of 0 throws ArithmeticException and Num * 100
     * wraps for Num above 21474836; '*' (200, 20) gives 20% of 200 = 40.0; '+' (50, 10) gives 50
     * increased by 10% = 55.0; '-' (150, 10) gives 150 less 10% = 135.0. Any other operator
     * returns 0.
     */
    public double Percentage(int Num, int Total,char operator) {
        if (operator == '/') {
            return Num * 100 / Total;
        } else if (operator == '*') {
            return (double) Num * Total / 100;
        }else if (operator == '+') {
            return Num + (double) Num * Total / 100;
        }else if(operator == '-'){
            return Num - (double) Num * Total / 100;
        }else {
            return 0;
        }
    }

    /**
     * Integer form of the '/' formula: (50, 200) gives 25, and (1, 3) gives 33 since the remainder
     * is dropped. A Total of 0 throws ArithmeticException.
     */
    public int Percentage(int Num, int Total) {
        return Num * 100 / Total;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Default preferences hold launch_count; the speech flag is read through PreferencesValue
        // instead.
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        setContentView(R.layout.activity_calculator);

        // The interstitial load starts before the layout views are bound; showing it happens later
        // in onAdLoaded.
        showFbFullAd();
        initPubAdInterstitial();

        speechEnabled = PreferencesValue.getbooleanItem("SPEECH",this);
        // Engine setup is asynchronous and reported to onInit, where the language is chosen.
        tts = new TextToSpeech(this, this);

        displayPrimary = (TextView) findViewById(R.id.display_primary);
        displaySecondary = (TextView) findViewById(R.id.display_secondary);
        displayScroll = (ScrollView)findViewById(R.id.display_hsv);
        micButton = (ImageView) findViewById(R.id.voice_mic);

        speechToggle = (ImageView) findViewById(R.id.speech);
        clearButton = (TextView) findViewById(R.id.buttonC);
        clearAllButton = (TextView)findViewById(R.id.buttonAC);

        // The icon reflects the saved speech state before any toggle.
        if (speechEnabled) {
            speechToggle.setImageResource(R.drawable.ic_volume_up);
        } else {
            speechToggle.setImageResource(R.drawable.ic_volume_off);
        }

        // Speech Toggle
        speechToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag and icon together and saves the new value at once under "SPEECH",
                // so the next launch starts in the same mode.
                if (speechEnabled) {
                    speechToggle.setImageResource(R.drawable.ic_volume_off);
                    speechEnabled = false;
                } else {
                    speechToggle.setImageResource(R.drawable.ic_volume_up);
                    speechEnabled = true;
                }
                PreferencesValue.setbooleanItem("SPEECH",speechEnabled,ActivityCalculator.this);
            }
        });

        // History Database
        dbHelper = new DBHelper(this);

        // Number Buttons - numbers 0-9
        TextView[] digitButtons = {
                (TextView)findViewById(R.id.button_0),
                (TextView)findViewById(R.id.button_1),
                (TextView)findViewById(R.id.button_2),
                (TextView)findViewById(R.id.button_3),
                (TextView)findViewById(R.id.button_4),
                (TextView)findViewById(R.id.button_5),
                (TextView)findViewById(R.id.button_6),
                (TextView)findViewById(R.id.button_7),
                (TextView)findViewById(R.id.button_8),
                (TextView)findViewById(R.id.button_9)
        };

        // Each button sends the first character of its own label, so the layout's labels must
        // start with the digit; the label is captured per button in a final local for the
        // listener.
        for (int i = 0; i < digitButtons.length; i++) {
            final String label = (String) digitButtons[i].getText();
            digitButtons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The digit goes to the calculator before it is spoken.
                    calculator.digit(label.charAt(0));
                    if (speechEnabled) {
                        speakOut(label);
                    }

                }

            });
        }

        // Clear All Button
        clearAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties the expression and resets resultState; the voice path treats an empty
                // expression line as the start of a new calculation.
                calculator.setText("");
                if (speechEnabled) {
                    speakOut("All Clear");
                }
                resultState = 0;
            }
        });



       clearButton.setOnClickListener(new View.OnClickListener()  {
                @Override
                public void onClick(View v) {
                    calculator.delete();
                    if (speechEnabled) {
                        speakOut("Delete");
                    }
                    // Deleting after a result returns resultState to 0.
                    if (resultState == 1) {
                        resultState = 0;
                    }
                    // Snapshots are taken only when both lines have text.
                    if (displayPrimary.length() != 0 && displaySecondary.length() != 0) {
                        primary_text = displayPrimary.getText().toString();
                        secondary_text = displaySecondary.getText().toString();
                    }
                }

            });

        setonclick();


        // INPUT CONNECTION
        inputConnection = new BaseInputConnection(displayPrimary, true);

        // Speech to text Mic button onClick
        micButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("LongLogTag")
            @Override
            public void onClick(View v) {
                // An empty expression line always starts voice input with resultState 0.
                if (displayPrimary.getText().length() == 0) {
                    resultState = 0;
                }
                // Two recognizers start from one click: an in-process SpeechRecognizer, built anew
                // each time, and the recognition activity started below, whose result is what
                // onActivityResult parses. The in-process one is stopped and destroyed when that
                // result arrives.
                speechRecognizer = SpeechRecognizer.createSpeechRecognizer(getApplicationContext());
                speechRecognizer.setRecognitionListener(recognitionListener);
                speechIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                // Recognition language follows the device locale, while the spoken voice is set to
                // US English in onInit.
                speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
                speechIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE,
                        getClass().getPackage().getName());
                speechIntent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Voice Calculator...");
                speechRecognizer.startListening(speechIntent);
                try {
                    // If no activity handles the recognition intent, the exception is caught and a
                    // toast is shown instead of the screen failing.
                    startActivityForResult(speechIntent, speechRequestCode);
                } catch (Exception e) {
                    Log.e("Speech recognizer intent", e.toString());
                    Toast.makeText(getApplicationContext(), "Your device is not registered with TextToSpeech engine, please register through your device settings.", Toast.LENGTH_LONG).show();
                }

            }
        });

        // Speech Recognizer listener
        recognitionListener = new RecognitionListener() {
            @Override
            public void onReadyForSpeech(Bundle bundle) {

            }

            @Override
            public void onBeginningOfSpeech() {

            }

            @Override
            public void onRmsChanged(float v) {

            }

            @Override
            public void onBufferReceived(byte[] bytes) {

            }

            @Override
            public void onEndOfSpeech() {

            }

            @Override
            public void onError(int i) {

            }

            @Override
            public void onResults(Bundle results) {
                // The in-process hypotheses are only logged here; the calculation is driven by the
                // activity result in onActivityResult.
                Log.d("SPEECH RESULTS", ">>> onResults" + results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION).toString());
            }

            @Override
            public void onPartialResults(Bundle bundle) {

            }

            @Override
            public void onEvent(int i, Bundle bundle) {

            }
        };

        // History
        findViewById(R.id.settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The history screen is opened with calcName "STANDARD", the key under which this
                // screen stores its entries.
                Intent intent = new Intent(ActivityCalculator.this, ActivityHistory.class);
                intent.putExtra("calcName", "STANDARD");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        // Created after all listeners are registered; clicks are delivered only after onCreate
        // returns, so none of them sees it unset. Saved text, if any, is restored right away.
        calculator = new Calculator(this);
        if (savedInstanceState != null) {
            setText(savedInstanceState.getString("text"));
        }
        // Defaults to 5 when unset; a stored 0 is changed to -1, and no other value is touched
        // here.
        int launch_count = preferences.getInt("launch_count", 5);
        if (launch_count == 0) {
            SharedPreferences.Editor ed = preferences.edit();
            ed.putInt("launch_count", -1);
            ed.apply();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the TTS engine and the ad; fbInterstitialAd is created in onCreate, so it is
        // set by this point.
        tts.shutdown();
        fbInterstitialAd.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The ad load starts after the default back handling.
        showPubInterstitial();
    }

    /**
     * Sets the formatted text, then waits for the next layout pass before scrolling, since the
     * scroll range only includes the new text after layout. The listener removes itself so it runs
     * once per call.
     */
    public void displayPrimaryScrollLeft(String value) {
        displayPrimary.setText(formatToDisplayMode(value));
        displayScroll.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                displayScroll.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                displayScroll.fullScroll(View.FOCUS_LEFT);
            }
        });
    }

    /**
     * Same as displayPrimaryScrollLeft but scrolls to the end, keeping the latest input in view.
     */
    public void displayPrimaryScrollRight(String value) {
        displayPrimary.setText(formatToDisplayMode(value));
        displayScroll.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                displayScroll.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                displayScroll.fullScroll(View.FOCUS_RIGHT);
            }
        });
    }

    /**
     * Display a value on the secondary line.
     */
    public void displaySecondary(String value) {
        displaySecondary.setText(formatToDisplayMode(value));
    }

    /**
     * Returns the string with the character at the given index replaced,
     * or the string unchanged if the index is out of range.
     */
    public String replace(String str, int index, char ch) {
        // Example: ("12+3", 2, '-') gives "12-3"; index 4 on that string is past the end and
        // returns it as is.
        if (str != null && index >= 0 && index < str.length()) {
            char[] chars = str.toCharArray();
            chars[index] = ch;
            str = String.valueOf(chars);
        }
        return str;
    }

    /**
     * Current calculator's text.
     */
    public void setText(String text) {
        calculator.setText(text);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under "text" and restored both in onCreate and in onRestoreInstanceState, so on
        // recreation setText runs twice with the same value.
        outState.putString("text", getText());
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        setText(savedInstanceState.getString("text"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passes the calculator's own text back through setText on every resume.
        setText(getText());
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            // The recognizer started directly by the mic button is stopped and destroyed once the
            // recognition activity returns. Any exception here is ignored so that the result below
            // is still processed.
            speechRecognizer.stopListening();
            speechRecognizer.cancel();
            speechRecognizer.destroy();
        } catch (Exception e) {
        }

        // Activity Result for Speech to Text (3+6=9 calculations)
        if (requestCode == speechRequestCode && resultCode == RESULT_OK) {
            // Only a successful result for the mic request is parsed; cancels and failures go to
            // the last branch of this method.
            speechResults = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            // Only the first hypothesis is used.
            String rep_speech = speechResults.get(0);
            // Split on single spaces; the tokens keep their recognized form while rep_speech is
            // rewritten.
            ArrayList<String> speechToParse = new ArrayList<String>
                    (Arrays.asList(rep_speech.split(" ")));
            // Each token is checked against every list in turn, and each match runs String.replace
            // on the whole of rep_speech, so all copies of that text in the phrase change at once.
            // Example: "five plus two" becomes "5 plus two", then "5 + two", then "5 + 2".
            for (int i = 0; i < speechToParse.size(); i++) {
                if (one.contains(speechToParse.get(i))) {
                    rep_speech = rep_speech.replace(speechToParse.get(i), "1");
                }
                if (two.contains(speechToParse.get(i))) {
                    rep_speech = rep_speech.replace(speechToParse.get(i), "2");
                }
                if (three.contains(speechToParse.get(i))) {
                    rep_speech = rep_speech.replace(speechToParse.get(i), "3");
                }
                if (four.contains(speechToParse.get(i))) {
                    rep_speech = rep_speech.replace(speechToParse.get(i), "4");
                }
                if (five.contains(speechToParse.get(i))) {
                    rep_speech = rep_speech.replace(speechToParse.get(i), "5");
                }
                if (six.contains(speechToParse.get(i))) {
                    rep_speech = rep_speech.replace(speechToParse.get(i), "6");
                }
                if (eight.contains(speechToParse.get(i))) {
                    rep_speech = rep_speech.replace(speechToParse.get(i), "8");
                }
                if (ten.contains(speechToParse.get(i))) {
                    rep_speech = rep_speech.replace(speechToParse.get(i), "10");
                }
                if (plus.contains(speechToParse.get(i))) {
                    rep_speech = rep_speech.replace(speechToParse.get(i), "+");
                }
                if (minus.contains(speechToParse.get(i))) {
                    rep_speech = rep_speech.replace(speechToParse.get(i), "-");
                }
                if (multiply.contains(speechToParse.get(i))) {
                    rep_speech = rep_speech.replace(speechToParse.get(i), "*");
                }
                if (divide.contains(speechToParse.get(i))) {
                    rep_speech = rep_speech.replace(speechToParse.get(i), "/");
                }
                if (hundred.contains(speechToParse.get(i))) {
                    rep_speech = rep_speech.replace(speechToParse.get(i), "00");
                }
                if (thousand.contains(speechToParse.get(i))) {
                    rep_speech = rep_speech.replace(speechToParse.get(i), "000");
                }
                if (lac.contains(speechToParse.get(i))) {
                    // The space before the zeros is joined up by the regex, which deletes a run of
                    // two spaces between word characters: "2 lac" gives "2  00000" and then
                    // "200000".
                    rep_speech = rep_speech.replace(speechToParse.get(i), " 00000").replaceAll("\\s*\\b  \\b\\s*", "");
                }
                if (million.contains(speechToParse.get(i))) {
                    // Same joining with seven zeros: "3 million" gives "30000000".
                    rep_speech = rep_speech.replace(speechToParse.get(i), " 0000000").replaceAll("\\s*\\b  \\b\\s*", "");
                }
                if (billion.contains(speechToParse.get(i))) {
                    // Nine zeros: "2 billion" gives "2000000000", which is above the int range, so
                    // a percentage parse of it fails in Integer.valueOf.
                    rep_speech = rep_speech.replace(speechToParse.get(i), " 000000000").replaceAll("\\s*\\b  \\b\\s*", "");
                }

                // Any case other than the capitalized "Turkey" or "thirty" is left as is and then
                // rejected by the letter check below.
                if (thirty.contains(speechToParse.get(i))) {
                    rep_speech = rep_speech.replace(speechToParse.get(i), "30");
                }
                if (percent.contains(speechToParse.get(i))) {
                    rep_speech = rep_speech.replace(speechToParse.get(i), "%");

                }

            }
            // Any letter left means some word was not mapped, e.g. "5 plus banana" becomes "5 +
            // banana" and is rejected.
            if (isAlpha(rep_speech)) {
                if (speechEnabled) {
                    speakOut("Didn't get voice try again");
                }
                Toast.makeText(this, "Didn't get voice try again", Toast.LENGTH_SHORT).show();
            } else if (displayPrimary.length() == 0) {
                prim_str = rep_speech;
                // Percentage phrases try *, +, -, / in that order, as the keypad path does.
                if (rep_speech.contains("%")) {
                    if (rep_speech.contains("*")) {
                        if (countCharOfString('*', rep_speech)  == 1) {
                            // Whitespace is stripped before slicing so spoken gaps do not reach
                            // Integer.valueOf.
                            pl_str = rep_speech.replaceAll("\\s", "");
                            String leftOperand = pl_str.substring(0, pl_str.indexOf('*'));
                            requiredString = pl_str.substring(pl_str.indexOf("*") + 1, pl_str.indexOf("%"));
                            // An empty side, as in "*20%", shows Error without trying to parse.
                            if (leftOperand.length() == 0 || requiredString.length() == 0) {
                                calculator.setText("Error...");

                            } else {
                                try {
                                    p_num = Integer.valueOf(leftOperand);
                                    p_val = Integer.valueOf(requiredString);
                                    str1 = String.valueOf(Percentage(p_num, p_val, '*'));
                                    perc_primary_text = leftOperand;
                                    calculator.setText(str1);
                                    // The spoken expression is written to the expression line
                                    // after the result is handed to the calculator, so it is the
                                    // last text set there.
                                    displayPrimary.setText(prim_str);
                                } catch (Exception e) {
                                    calculator.setText("Error...");
                                }
                            }
                        }

                    }else if (rep_speech.contains("+")) {
                                if (countCharOfString('+', rep_speech)  == 1) {
                                    pl_str = rep_speech.replaceAll("\\s", "");
                                    String leftOperand = pl_str.substring(0, pl_str.indexOf('+'));
                                    requiredString = pl_str.substring(pl_str.indexOf("+") + 1, pl_str.indexOf("%"));
                                    if (leftOperand.length() == 0 || requiredString.length() == 0) {
                                        calculator.setText("Error...");

                                    } else {
                                        try {
                                            p_num = Integer.valueOf(leftOperand);
                                            p_val = Integer.valueOf(requiredString);
                                            str1 = String.valueOf(Percentage(p_num, p_val, '+'));
                                            perc_primary_text = leftOperand;
                                            calculator.setText(str1);
                                            displayPrimary.setText(prim_str);
                                        } catch (Exception e) {
                                            calculator.setText("Error...");
                                        }
                                    }
                                }

                    }else if (rep_speech.contains("-")) {
                                if (countCharOfString('-', rep_speech)  == 1) {
                                    pl_str = rep_speech.replaceAll("\\s", "");
                                    String leftOperand = pl_str.substring(0, pl_str.indexOf('-'));
                                    requiredString = pl_str.substring(pl_str.indexOf("-") + 1, pl_str.indexOf("%"));
                                    if (leftOperand.length() == 0 || requiredString.length() == 0) {
                                        if (speechEnabled) {
                                            speakOut("Sorry...");
                                        }
                                        calculator.setText("Error...");

                                    } else {
                                        try {
                                            p_num = Integer.valueOf(leftOperand);
                                            p_val = Integer.valueOf(requiredString);
                                            str1 = String.valueOf(Percentage(p_num, p_val, '-'));
                                            perc_primary_text = leftOperand;
                                            calculator.setText(str1);
                                            displayPrimary.setText(prim_str);
                                        } catch (Exception e) {
                                            if (speechEnabled) {
                                                speakOut("Sorry...");
                                            }
                                            calculator.setText("Error...");
                                        }
                                    }
                                }

                    } else if (rep_speech.contains("/")) {
                            if (countCharOfString('/', rep_speech)  == 1) {
                                pl_str = rep_speech.replaceAll("\\s", "");
                                String leftOperand = pl_str.substring(0, pl_str.indexOf('/'));
                                requiredString = pl_str.substring(pl_str.indexOf("/") + 1, pl_str.indexOf("%"));
                                if (leftOperand.length() == 0 || requiredString.length() == 0) {
                                    if (speechEnabled) {
                                        speakOut("Sorry...");
                                    }
                                    calculator.setText("Error...");

                                } else {
                                    try {
                                        double res;
                                        p_num = Integer.valueOf(leftOperand);
                                        p_val = Integer.valueOf(requiredString);
                                        // This branch speaks and stores whatever the two lines
                                        // show after the calculator update, and does not rewrite
                                        // the expression line.
                                        res = Percentage(p_num, p_val, '/');
                                        perc_primary_text = leftOperand;
                                        calculator.setText(String.valueOf(res));
                                        if (speechEnabled) {
                                            speakOut(displayPrimary.getText().toString() + "=" + displaySecondary.getText().toString());
                                        }
                                        dbHelper.insert("STANDARD", displayPrimary.getText() + " = " + displaySecondary.getText());
                                    } catch (Exception e) {
                                        if (speechEnabled) {
                                            speakOut("Sorry...");
                                        }
                                        calculator.setText("Error...");
                                    }
                                }
                            }
                    }

                } else {
                    // Non-percentage phrase: the calculator gets it as is, and whatever the two
                    // lines then show is spoken and stored.
                    calculator.setText(rep_speech);
                    if (speechEnabled) {
                        speakOut(displayPrimary.getText().toString() + "=" + displaySecondary.getText().toString());
                    }
                    dbHelper.insert("STANDARD", displayPrimary.getText() + " = " + displaySecondary.getText());
                }
            } else if (displayPrimary.length() != 0 && displaySecondary.length() != 0) {
                primary_text = displayPrimary.getText().toString();
                secondary_text = displaySecondary.getText().toString();
                // Example: result "12" and phrase "+ 3" give final_total "12 + 3".
                final_total = secondary_text + " " + rep_speech;
                calculator.setText(final_total);
                // The '%' count below is taken on this padded copy.
                primary_text = final_total + " ";
                if (countCharOfString('%', primary_text)  == 1 && displayPrimary.length() != 0) {
                    // Shadows the field: the percentage parse below reads the expression line as
                    // it stands after calculator.setText(final_total).
                    String primary_text = displayPrimary.getText().toString();
                    if (primary_text.contains("%")) {
                        if (primary_text.contains("*")) {
                            // The single-operator check counts in the new phrase, while the
                            // slicing works on the expression line.
                            if (countCharOfString('*', rep_speech)  == 1) {
                                pl_str = primary_text.replaceAll("\\s", "");
                                String leftOperand = pl_str.substring(0, pl_str.indexOf('*'));
                                requiredString = pl_str.substring(pl_str.indexOf("*") + 1, pl_str.indexOf("%"));
                                if (leftOperand.length() == 0 || requiredString.length() == 0) {
                                    if (speechEnabled) {
                                        speakOut("Sorry...");
                                    }
                                    calculator.setText("Error...");

                                } else {
                                    try {
                                        p_num = Integer.valueOf(leftOperand);
                                        p_val = Integer.valueOf(requiredString);
                                        str1 = String.valueOf(Percentage(p_num, p_val, '*'));
                                        calculator.setText(str1);
                                        // The expression line is set to the combined text, and
                                        // that text is what gets spoken and stored.
                                        displayPrimary.setText(final_total);
                                        if (speechEnabled) {
                                            speakOut(final_total + "=" + displaySecondary.getText().toString());
                                        }
                                        dbHelper.insert("STANDARD", final_total + " = " + displaySecondary.getText());
                                    } catch (Exception e) {
                                        if (speechEnabled) {
                                            speakOut("Sorry...");
                                        }
                                        calculator.setText("Error...");
                                    }
                                }
                            }


                        }else if (primary_text.contains("+")) {
                                    if (countCharOfString('+', rep_speech)  == 1) {
                                        pl_str = primary_text.replaceAll("\\s", "");
                                        String leftOperand = pl_str.substring(0, pl_str.indexOf('+'));
                                        requiredString = pl_str.substring(pl_str.indexOf("+") + 1, pl_str.indexOf("%"));
                                        if (leftOperand.length() == 0 || requiredString.length() == 0) {
                                            if (speechEnabled) {
                                                speakOut("Sorry...");
                                            }
                                            calculator.setText("Error...");

                                        } else {
                                            try {
                                                p_num = Integer.valueOf(leftOperand);
                                                p_val = Integer.valueOf(requiredString);
                                                str1 = String.valueOf(Percentage(p_num, p_val, '+'));
                                                calculator.setText(str1);
                                                displayPrimary.setText(final_total);
                                                if (speechEnabled) {
                                                    speakOut(final_total + "=" + displaySecondary.getText().toString());
                                                }
                                                dbHelper.insert("STANDARD", final_total + " = " + displaySecondary.getText());
                                            } catch (Exception e) {
                                                if (speechEnabled) {
                                                    speakOut("Sorry...");
                                                }
                                                calculator.setText("Error...");
                                            }
                                        }
                                    }

                        }else if (primary_text.contains("-")) {
                                    if (countCharOfString('-', rep_speech)  == 1) {
                                        pl_str = primary_text.replaceAll("\\s", "");
                                        String leftOperand = pl_str.substring(0, pl_str.indexOf('-'));
                                        requiredString = pl_str.substring(pl_str.indexOf("-") + 1, pl_str.indexOf("%"));
                                        if (leftOperand.length() == 0 || requiredString.length() == 0) {
                                            if (speechEnabled) {
                                                speakOut("Sorry...");
                                            }
                                            calculator.setText("Error...");

                                        } else {
                                            try {
                                                p_num = Integer.valueOf(leftOperand);
                                                p_val = Integer.valueOf(requiredString);
                                                str1 = String.valueOf(Percentage(p_num, p_val, '-'));
                                                calculator.setText(str1);
                                                displayPrimary.setText(final_total);
                                                if (speechEnabled) {
                                                    speakOut(final_total + "=" + displaySecondary.getText().toString());
                                                }
                                                dbHelper.insert("STANDARD", final_total + " = " + displaySecondary.getText());
                                            } catch (Exception e) {
                                                if (speechEnabled) {
                                                    speakOut("Sorry...");
                                                }
                                                calculator.setText("Error...");
                                            }
                                        }
                                    }

                        } else if (primary_text.contains("/")) {
                                if (countCharOfString('/', rep_speech)  == 1) {
                                    pl_str = primary_text.replaceAll("\\s", "");
                                    String leftOperand = pl_str.substring(0, pl_str.indexOf('/'));
                                    requiredString = pl_str.substring(pl_str.indexOf("/") + 1, pl_str.indexOf("%"));
                                    if (leftOperand.length() == 0 || requiredString.length() == 0) {
                                        if (speechEnabled) {
                                            speakOut("Sorry...");
                                        }
                                        calculator.setText("Error...");

                                    } else {
                                        try {
                                            p_num = Integer.valueOf(leftOperand);
                                            p_val = Integer.valueOf(requiredString);
                                            str1 = String.valueOf(Percentage(p_num, p_val, '/'));
                                            calculator.setText(str1);
                                            displayPrimary.setText(final_total);
                                            if (speechEnabled) {
                                                speakOut(final_total + "=" + displaySecondary.getText().toString());
                                            }
                                            dbHelper.insert("STANDARD", final_total + " = " + displaySecondary.getText());
                                        } catch (Exception e) {
                                            if (speechEnabled) {
                                                speakOut("Sorry...");
                                            }
                                            calculator.setText("Error...");
                                        }
                                    }
                                }
                        } else {
                            // A '%' without a supported operator shows Error.
                            if (speechEnabled) {
                                speakOut("Sorry...");
                            }
                            calculator.setText("Error");
                        }
                    }
                } else {
                    // No single '%': the same combined text is set again, then the two lines are
                    // spoken and stored as in the new-calculation path.
                    calculator.setText(final_total);
                    if (speechEnabled) {
                        speakOut(displayPrimary.getText().toString() + "=" + displaySecondary.getText().toString());
                    }
                    dbHelper.insert("STANDARD", displayPrimary.getText() + " = " + displaySecondary.getText());
                }
            }
        } else if (data != null || !(resultCode == 0)) {
            // Reached for a non-OK result or another request code. A plain cancel comes back as
            // resultCode 0 with no data and is ignored; other cases speak an apology and show
            // Error.
            if (speechEnabled) {
                speakOut("Sorry...");
            }
            calculator.setText("Error");
        }
    }

    @Override
    public void onInit(int i) {
        // Failures are only logged; speechEnabled is left as it is.
        if (i == TextToSpeech.SUCCESS) {

            // Set preferred language to US english.
            // Note that a language may not be available, and the result will indicate this.
            int result = tts.setLanguage(Locale.US);
            if (result == TextToSpeech.LANG_MISSING_DATA ||
                    result == TextToSpeech.LANG_NOT_SUPPORTED) {
                // Language data is missing or the language is not supported.
                Log.e("TTS", "Language is not supported");
            }
        } else {
            // Initialization failed.
            Log.e("TTS", "Initilization Failed");
        }
    }

    /**
     * Ad load errors are ignored; the screen works without the ad.
     */
    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Shows the ad as soon as it finishes loading, which can be at any point after onCreate.
        if (fbInterstitialAd != null) {
            if (fbInterstitialAd.isAdLoaded()) {
                fbInterstitialAd.show();
            }
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
    }
}
