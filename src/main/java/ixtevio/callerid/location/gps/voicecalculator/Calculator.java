/*
 * Keeps the expression typed so far and, after each edit, shows it with its live value through the
 * activity. Every edit method ends in setText, which stores the text and runs evaluate; equal is
 * the only path that stores a result without it. evaluate is a recursive-descent parser: parseSum
 * calls parseProduct, which calls parseNumber, and all three advance the shared expr and pos,
 * which only evaluate resets.
 */
package ixtevio.callerid.location.gps.voicecalculator;

import ixtevio.callerid.location.gps.voicecalculator.Activity.ActivityCalculator;

/**
 * Holds the calculator's expression text and shows it, with its live result, on the activity's
 * display. Values are worked out in double arithmetic: + - * / with the usual precedence, decimals
 * and a leading minus. Spaces in the text don't change its value.
 */
public class Calculator {
    private static final String OPERATORS = "+-*/%";
    private final ActivityCalculator activity;
    private String text = "";
    // Expression being evaluated and the position reached in it.
    private String expr;
    private int pos;

    public Calculator(ActivityCalculator activity) {
        this.activity = activity;
    }

    public String getText() {
        return text;
    }

    /**
     * Shows the text on the primary line and its result on the secondary line, which stays empty
     * while the text is no whole expression.
     */
    public void setText(String text) {
        this.text = text;
        activity.displayPrimaryScrollRight(text);
        String result = evaluate(text);
        activity.displaySecondary(result == null ? "" : result);
    }

    public void digit(char digit) {
        setText(text + digit);
    }

    /**
     * Appends the operator, or puts it in place of an operator already at the end.
     */
    public void numOpNum(char operator) {
        // Only the last character is checked, so "12+" then * gives "12*". On empty text the
        // operator is appended, which is how a leading minus gets typed.
        if (text.length() > 0 && OPERATORS.indexOf(text.charAt(text.length() - 1)) >= 0) {
            setText(activity.replace(text, text.length() - 1, operator));
        } else {
            setText(text + operator);
        }
    }

    /**
     * Adds a point unless the current number, the one after the last operator, has one already.
     */
    public void decimal() {
        // start lands one past the last operator. For "1*2.5" it is 2, so only "2.5" is checked
        // and a second point is refused; with no operator the whole text is checked.
        int start = 0;
        for (int i = 0; i < text.length(); i++) {
            if (OPERATORS.indexOf(text.charAt(i)) >= 0) {
                start = i + 1;
            }
        }
        if (ActivityCalculator.countOccurrences(text.substring(start), '.') == 0) {
            setText(text + '.');
        }
    }

    public void delete() {
        if (text.length() > 0) {
            setText(text.substring(0, text.length() - 1));
        }
    }

    /**
     * Puts the result on the primary line and empties the secondary one; an unfinished
     * expression is left as it is.
     */
    public void equal() {
        String result = evaluate(text);
        if (result != null) {
            // The text is set directly, not through setText, so the secondary line has to be
            // emptied here. A later digit then appends to the result: "15" followed by 2 gives
            // "152".
            text = result;
            activity.displayPrimaryScrollLeft(result);
            activity.displaySecondary("");
        }
    }

    /**
     * The value of the text as shown, without ".0" when it is whole, or null when the text is no
     * whole expression. 1/0 gives Infinity and 0/0 NaN.
     */
    private String evaluate(String text) {
        // Whitespace is stripped first, so "2 00 + 1" reads as 200+1 and gives 201.
        expr = text.replaceAll("\\s", "");
        pos = 0;
        try {
            double value = parseSum();
            // Leftover text means the parse stopped early, as in "2%", where it stops just before
            // the %.
            if (pos != expr.length()) {
                return null;
            }
            // NaN fails the rint test and infinities are excluded, so both print as Java prints
            // them. Other whole values under 1e15 lose the ".0", so -3.0 shows as -3.
            if (value == Math.rint(value) && !Double.isInfinite(value) && Math.abs(value) < 1e15) {
                return String.valueOf((long) value);
            }
            return String.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private double parseSum() {
        double value = parseProduct();
        while (pos < expr.length() && (expr.charAt(pos) == '+' || expr.charAt(pos) == '-')) {
            char operator = expr.charAt(pos++);
            double right = parseProduct();
            value = operator == '+' ? value + right : value - right;
        }
        return value;
    }

    private double parseProduct() {
        double value = parseNumber();
        while (pos < expr.length() && (expr.charAt(pos) == '*' || expr.charAt(pos) == '/')) {
            char operator = expr.charAt(pos++);
            double right = parseNumber();
            value = operator == '*' ? value * right : value / right;
        }
        return value;
    }

    /**
     * A number with an optional leading minus; an empty or malformed one throws
     * NumberFormatException.
     */
    private double parseNumber() {
        if (pos < expr.length() && expr.charAt(pos) == '-') {
            pos++;
            // The minus counts as a sign only where a number is expected, and it recurses: "5--3"
            // is 5-(-3)=8.
            return -parseNumber();
        }
        int start = pos;
        while (pos < expr.length() && (Character.isDigit(expr.charAt(pos)) || expr.charAt(pos) == '.')) {
            pos++;
        }
        // An empty span, as after the + in "12+", or two points, as in "1.2.3", makes parseDouble
        // throw, so evaluate gives null. ".5" reads as 0.5.
        return Double.parseDouble(expr.substring(start, pos));
    }
}
