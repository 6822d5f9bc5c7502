/*
 * Plain holder for a titled plan: saved and actual prices keyed by Long, a topic list and a
 * currency.
 */
package app.dto;

import java.util.ArrayList;
import java.util.HashMap;

public final class PricePlan {
    public HashMap<Long, String> savedPrices;
    public HashMap<Long, String> actualPrices;
    public ArrayList<String> topics;
    public String title;
    public String currency;
}
