package app.download;

import android.content.Context;
import android.widget.Toast;

import app.ViewIds;
import app.dto.TopicIndex;

import com.jalnelor.figtreeaccess.Fragments.PricingFragment;
import com.google.android.material.chip.Chip;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Builds the zwl, usd and zar pricing tables from one data snapshot. It stores them in the
 * fragment's pricesHash under "zwl", "usd" and "zar".
 */
public final class PricingDataListener implements ValueEventListener {
  @Override
  public void onCancelled(DatabaseError error) {
    if (error == null) {
      l.o.c.g_2.g("p0");
      throw null;
    } else {
      // A detached fragment has no context, so the error is then dropped without a toast.
      Context ctx = this.fragment.y();
      if (ctx != null) {
        Toast toast = Toast.makeText(ctx, (CharSequence)"There was an error getting prices", 1);
        toast.show();
        l.o.c.g_2.b(toast, "Toast\n        .makeText(\u2026         show()\n        }");
        toast.show();
      }

    }
  }

  @Override
  public void onDataChange(DataSnapshot data) {
    if (data == null) {
      l.o.c.g_2.g("data");
      throw null;
    }

    // The shared subject list is cleared and refilled on every update. All three tables point at
    // this same list object.
    List subjects = l.t.f.l(b.c.a.a.a.u(data, "subjects", "data.child(\"subjects\")"), new String[]{","}, false, 0, 6);

    ((ArrayList) this.exerciseList.i).clear();
    ((ArrayList) this.exerciseList.i).addAll(subjects);

    // Each currency node has "actual" and "saved" children keyed by numbers. A key that is not a
    // valid long throws NumberFormatException and stops the rest of this update.
    DataSnapshot pricesSnapshot = data.child("ecocash").child("actual");
    l.o.c.g_2.b(pricesSnapshot, "data.child(\"ecocash\").child(\"actual\")");
    Iterable children = pricesSnapshot.getChildren();
    l.o.c.g_2.b(children, "data.child(\"ecocash\").child(\"actual\").children");
    Iterator iterator = children.iterator();

    // Values are stored as strings and a repeated key keeps the last value. The maps are never
    // cleared here, so keys that disappear from the data stay from earlier updates.
    while(iterator.hasNext()) {
      DataSnapshot child = (DataSnapshot)iterator.next();
      ((HashMap)this.ecocashActualPrices.i).put(Long.parseLong(child.getKey()), String.valueOf(child.getValue()));
    }

    children = data.child("ecocash").child("saved").getChildren();
    l.o.c.g_2.b(children, "data.child(\"ecocash\").child(\"saved\").children");
    iterator = children.iterator();

    while(iterator.hasNext()) {
      DataSnapshot child = (DataSnapshot)iterator.next();
      ((HashMap)this.ecocashSavedPrices.i).put(Long.parseLong(child.getKey()), String.valueOf(child.getValue()));
    }

    TopicIndex pricing = (TopicIndex)this.zwlPricing.i;
    // "actual" prices go into idToName and "saved" prices into nameToId. The three blocks below
    // repeat this pattern for usd and rand.
    pricing.idToName = (HashMap)this.ecocashActualPrices.i;
    pricing.nameToId = (HashMap)this.ecocashSavedPrices.i;
    pricing.topics = (ArrayList)this.exerciseList.i;
    if (PricingFragment.Companion == null) {
      throw null;
    }
    pricing.currency = PricingFragment.zwlKey;
    pricesSnapshot = data.child("usd").child("actual");
    l.o.c.g_2.b(pricesSnapshot, "data.child(\"usd\").child(\"actual\")");
    children = pricesSnapshot.getChildren();
    l.o.c.g_2.b(children, "data.child(\"usd\").child(\"actual\").children");
    iterator = children.iterator();

    while(iterator.hasNext()) {
      DataSnapshot child = (DataSnapshot)iterator.next();
      ((HashMap)this.usdActualPrices.i).put(Long.parseLong(child.getKey()), String.valueOf(child.getValue()));
    }

    children = data.child("usd").child("saved").getChildren();
    l.o.c.g_2.b(children, "data.child(\"usd\").child(\"saved\").children");
    iterator = children.iterator();

    while(iterator.hasNext()) {
      DataSnapshot child = (DataSnapshot)iterator.next();
      ((HashMap)this.usdSavedPrices.i).put(Long.parseLong(child.getKey()), String.valueOf(child.getValue()));
    }

    pricing = (TopicIndex)this.usdPricing.i;
    pricing.idToName = (HashMap)this.usdActualPrices.i;
    pricing.nameToId = (HashMap)this.usdSavedPrices.i;
    pricing.topics = (ArrayList)this.exerciseList.i;
    if (PricingFragment.Companion == null) {
      throw null;
    }
    pricing.currency = PricingFragment.usdKey;
    pricesSnapshot = data.child("rand").child("actual");
    l.o.c.g_2.b(pricesSnapshot, "data.child(\"rand\").child(\"actual\")");
    children = pricesSnapshot.getChildren();
    l.o.c.g_2.b(children, "data.child(\"rand\").child(\"actual\").children");
    iterator = children.iterator();

    while(iterator.hasNext()) {
      DataSnapshot child = (DataSnapshot)iterator.next();
      ((HashMap)this.randActualPrices.i).put(Long.parseLong(child.getKey()), String.valueOf(child.getValue()));
    }

    children = data.child("rand").child("saved").getChildren();
    l.o.c.g_2.b(children, "data.child(\"rand\").child(\"saved\").children");
    iterator = children.iterator();

    while(iterator.hasNext()) {
      DataSnapshot child = (DataSnapshot)iterator.next();
      ((HashMap)this.randSavedPrices.i).put(Long.parseLong(child.getKey()), String.valueOf(child.getValue()));
    }

    pricing = (TopicIndex)this.zarPricing.i;
    pricing.idToName = (HashMap)this.randActualPrices.i;
    pricing.nameToId = (HashMap)this.randSavedPrices.i;
    pricing.topics = (ArrayList)this.exerciseList.i;
    if (PricingFragment.Companion == null) {
      throw null;
    }
    pricing.currency = PricingFragment.zarKey;
    // pricesHash is only written after all three tables are filled. A parse failure above leaves
    // the entries unchanged.
    this.fragment.pricesHash.put("usd", (TopicIndex)this.usdPricing.i);
    this.fragment.pricesHash.put("zwl", (TopicIndex)this.zwlPricing.i);
    this.fragment.pricesHash.put("zar", (TopicIndex)this.zarPricing.i);

    // Selects the zwl chip once, and only while isReady is set and either countryISO or country
    // equals "zw". The match is case-sensitive, so "ZW" does not count. Clearing isReady stops
    // later updates from clicking again.
    if (this.fragment.isReady) {
      String countryCode = this.fragment.countryISO;
      // countryISO must be set before data arrives while isReady is true. country is needed only
      // when countryISO is not "zw".
      if (countryCode== null) {
        l.o.c.g_2.h("countryISO");
        throw null;
      }

      if (!countryCode.equals("zw")) {
        countryCode = this.fragment.country;
        if (countryCode == null) {
          l.o.c.g_2.h("country");
          throw null;
        }

        if (!countryCode.equals("zw")) {
          return;
        }
      }

      ((Chip)PricingFragment.getRootView(fragment).findViewById(ViewIds.zwl_selector)).performClick();
      this.fragment.isReady= false;
    }
  }

  public PricingDataListener(PricingFragment fragment, l.o.c.q exerciseList,
                             l.o.c.q ecocashActualPrices, l.o.c.q ecocashSavedPrices,
                             l.o.c.q zwlPricing, l.o.c.q usdActualPrices,
                             l.o.c.q usdSavedPrices, l.o.c.q usdPricing, l.o.c.q randActualPrices,
                             l.o.c.q randSavedPrices, l.o.c.q zarPricing) {
    super();
    this.fragment = fragment;
    this.exerciseList = exerciseList;
    this.ecocashActualPrices = ecocashActualPrices;
    this.ecocashSavedPrices = ecocashSavedPrices;
    this.zwlPricing = zwlPricing;
    this.usdActualPrices = usdActualPrices;
    this.usdSavedPrices = usdSavedPrices;
    this.usdPricing = usdPricing;
    this.randActualPrices = randActualPrices;
    this.randSavedPrices = randSavedPrices;
    this.zarPricing = zarPricing;
  }

  public final PricingFragment fragment;
  public final l.o.c.q exerciseList;
  public final l.o.c.q ecocashActualPrices;
  public final l.o.c.q ecocashSavedPrices;
  public final l.o.c.q zwlPricing;
  public final l.o.c.q usdActualPrices;
  public final l.o.c.q usdSavedPrices;
  public final l.o.c.q usdPricing;
  public final l.o.c.q randActualPrices;
  public final l.o.c.q randSavedPrices;
  public final l.o.c.q zarPricing;
}
