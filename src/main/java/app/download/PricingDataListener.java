/*
 * Turns each pricing snapshot from the Firebase Realtime Database into three PricePlan objects
 * stored on the PricingFragment. onDataChange splits the comma-separated "subjects" value into the
 * shared subject list. For each of the "ecocash", "usd" and "rand" nodes it copies the "actual"
 * and "saved" children into long-keyed maps, links them with the list into the matching plan and
 * sets its currency key. The plans go into pricesHash, and a ready fragment may then get its zwl
 * chip clicked. Every map, list and plan lives in a caller-supplied Ref holder, so every event
 * writes into the same objects.
 */
package app.download;

import android.content.Context;
import android.widget.Toast;

import app.lesson.ViewIds;
import app.dto.PricePlan;

import com.jalnelor.figtreeaccess.Fragments.PricingFragment;
import com.google.android.material.chip.Chip;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class PricingDataListener implements ValueEventListener {
  @Override
  public void onCancelled(DatabaseError error) {
    if (error == null) {
      Intrinsics.checkNotNullParameter(error, "p0");
      throw null;
    } else {
      Context ctx = this.fragment.getContext();
      if (ctx != null) {
        Toast toast = Toast.makeText(ctx, (CharSequence)"There was an error getting prices", Toast.LENGTH_LONG);
        toast.show();
        Intrinsics.checkNotNullExpressionValue(toast, "Toast\n        .makeText(\u2026         show()\n        }");
        toast.show();
      }

    }
  }

  @Override
  public void onDataChange(DataSnapshot data) {
    if (data == null) {
      Intrinsics.checkNotNullParameter(data, "data");
      throw null;
    }

    // A missing node's value becomes the string "null", giving the list ["null"]. "Maths,Physics"
    // gives ["Maths", "Physics"], and spaces are kept, so "a, b" gives "a" and " b". The list is
    // cleared and refilled rather than replaced, so every plan already holding it sees the new
    // subjects.
    List subjects = kotlin.text.StringsKt.split(String.valueOf(data.child("subjects").getValue()), new String[]{","}, false, 0);

    ((ArrayList) this.subjectList.element).clear();
    ((ArrayList) this.subjectList.element).addAll(subjects);

    DataSnapshot pricesSnapshot = data.child("ecocash").child("actual");
    Intrinsics.checkNotNullExpressionValue(pricesSnapshot, "data.child(\"ecocash\").child(\"actual\")");
    Iterable children = pricesSnapshot.getChildren();
    Intrinsics.checkNotNullExpressionValue(children, "data.child(\"ecocash\").child(\"actual\").children");
    Iterator iterator = children.iterator();

    // Each child key must parse as a long: key "3" with value 5 stores 3L mapped to "5". A
    // non-numeric key throws NumberFormatException and stops the update part way through.
    while(iterator.hasNext()) {
      DataSnapshot child = (DataSnapshot)iterator.next();
      ((HashMap)this.ecocashActualPrices.element).put(Long.parseLong(child.getKey()), String.valueOf(child.getValue()));
    }

    // Entries are put into the existing map without clearing it, so a key from an earlier snapshot
    // that is now absent stays in the map.
    children = data.child("ecocash").child("saved").getChildren();
    Intrinsics.checkNotNullExpressionValue(children, "data.child(\"ecocash\").child(\"saved\").children");
    iterator = children.iterator();

    while(iterator.hasNext()) {
      DataSnapshot child = (DataSnapshot)iterator.next();
      ((HashMap)this.ecocashSavedPrices.element).put(Long.parseLong(child.getKey()), String.valueOf(child.getValue()));
    }

    // The plan's fields are set to the shared map and list objects themselves, so each later event
    // updates this plan in place.
    PricePlan pricing = (PricePlan)this.zwlPricing.element;
    // "actual" prices go into actualPrices and "saved" prices into savedPrices. The three blocks below
    // repeat this pattern for usd and rand.
    pricing.actualPrices = (HashMap)this.ecocashActualPrices.element;
    pricing.savedPrices = (HashMap)this.ecocashSavedPrices.element;
    pricing.topics = (ArrayList)this.subjectList.element;
    if (PricingFragment.Companion == null) {
      throw null;
    }
    // The currency key comes from PricingFragment.Companion, not from the node name read here.
    pricing.currency = PricingFragment.Companion.getZwlKey();
    // The same steps repeat for the "usd" node, filling usdActualPrices and usdSavedPrices.
    pricesSnapshot = data.child("usd").child("actual");
    Intrinsics.checkNotNullExpressionValue(pricesSnapshot, "data.child(\"usd\").child(\"actual\")");
    children = pricesSnapshot.getChildren();
    Intrinsics.checkNotNullExpressionValue(children, "data.child(\"usd\").child(\"actual\").children");
    iterator = children.iterator();

    while(iterator.hasNext()) {
      DataSnapshot child = (DataSnapshot)iterator.next();
      ((HashMap)this.usdActualPrices.element).put(Long.parseLong(child.getKey()), String.valueOf(child.getValue()));
    }

    children = data.child("usd").child("saved").getChildren();
    Intrinsics.checkNotNullExpressionValue(children, "data.child(\"usd\").child(\"saved\").children");
    iterator = children.iterator();

    while(iterator.hasNext()) {
      DataSnapshot child = (DataSnapshot)iterator.next();
      ((HashMap)this.usdSavedPrices.element).put(Long.parseLong(child.getKey()), String.valueOf(child.getValue()));
    }

    pricing = (PricePlan)this.usdPricing.element;
    pricing.actualPrices = (HashMap)this.usdActualPrices.element;
    pricing.savedPrices = (HashMap)this.usdSavedPrices.element;
    pricing.topics = (ArrayList)this.subjectList.element;
    if (PricingFragment.Companion == null) {
      throw null;
    }
    pricing.currency = PricingFragment.Companion.getUsdKey();
    // The "rand" node feeds zarPricing, which is stored under "zar" below.
    pricesSnapshot = data.child("rand").child("actual");
    Intrinsics.checkNotNullExpressionValue(pricesSnapshot, "data.child(\"rand\").child(\"actual\")");
    children = pricesSnapshot.getChildren();
    Intrinsics.checkNotNullExpressionValue(children, "data.child(\"rand\").child(\"actual\").children");
    iterator = children.iterator();

    while(iterator.hasNext()) {
      DataSnapshot child = (DataSnapshot)iterator.next();
      ((HashMap)this.randActualPrices.element).put(Long.parseLong(child.getKey()), String.valueOf(child.getValue()));
    }

    children = data.child("rand").child("saved").getChildren();
    Intrinsics.checkNotNullExpressionValue(children, "data.child(\"rand\").child(\"saved\").children");
    iterator = children.iterator();

    while(iterator.hasNext()) {
      DataSnapshot child = (DataSnapshot)iterator.next();
      ((HashMap)this.randSavedPrices.element).put(Long.parseLong(child.getKey()), String.valueOf(child.getValue()));
    }

    pricing = (PricePlan)this.zarPricing.element;
    pricing.actualPrices = (HashMap)this.randActualPrices.element;
    pricing.savedPrices = (HashMap)this.randSavedPrices.element;
    pricing.topics = (ArrayList)this.subjectList.element;
    if (PricingFragment.Companion == null) {
      throw null;
    }
    pricing.currency = PricingFragment.Companion.getZarKey();
    // The same three plan objects are put again on each event, so the map's entries stay unchanged
    // after the first.
    this.fragment.pricesHash.put("usd", (PricePlan)this.usdPricing.element);
    this.fragment.pricesHash.put("zwl", (PricePlan)this.zwlPricing.element);
    this.fragment.pricesHash.put("zar", (PricePlan)this.zarPricing.element);

    // The chip is clicked only while the fragment has set isReady.
    if (this.fragment.isReady) {
      // countryISO is checked first and country only as a fallback, and either one equal to "zw"
      // clicks the chip. countryISO "za" with country "zw" still clicks, while "za" with "za"
      // returns early. The comparison is case-sensitive, so "ZW" does not match.
      String countryCode = this.fragment.countryISO;
      if (countryCode== null) {
        Intrinsics.throwUninitializedPropertyAccessException("countryISO");
        throw null;
      }

      if (!countryCode.equals("zw")) {
        countryCode = this.fragment.country;
        if (countryCode == null) {
          Intrinsics.throwUninitializedPropertyAccessException("country");
          throw null;
        }

        if (!countryCode.equals("zw")) {
          // Neither code matched, so no chip is clicked and isReady stays true.
          return;
        }
      }

      ((Chip)PricingFragment.getRootView(fragment).findViewById(ViewIds.zwl_selector)).performClick();
      // Cleared only after the click, so an early return leaves the next event free to check
      // again.
      this.fragment.isReady= false;
    }
  }

  /**
   * Each holder must already hold its object, an ArrayList, a HashMap or a PricePlan, because
   * onDataChange casts and dereferences element without a null check.
   */
  public PricingDataListener(PricingFragment fragment, kotlin.jvm.internal.Ref.ObjectRef subjectList,
                             kotlin.jvm.internal.Ref.ObjectRef ecocashActualPrices, kotlin.jvm.internal.Ref.ObjectRef ecocashSavedPrices,
                             kotlin.jvm.internal.Ref.ObjectRef zwlPricing, kotlin.jvm.internal.Ref.ObjectRef usdActualPrices,
                             kotlin.jvm.internal.Ref.ObjectRef usdSavedPrices, kotlin.jvm.internal.Ref.ObjectRef usdPricing, kotlin.jvm.internal.Ref.ObjectRef randActualPrices,
                             kotlin.jvm.internal.Ref.ObjectRef randSavedPrices, kotlin.jvm.internal.Ref.ObjectRef zarPricing) {
    super();
    this.fragment = fragment;
    this.subjectList = subjectList;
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

  /**
   * Takes the bare objects and wraps each in a new holder, so the caller shares the objects but
   * not the holders.
   */
  public PricingDataListener(PricingFragment fragment, Object subjectList, Object ecocashActualPrices,
                             Object ecocashSavedPrices, Object zwlPricing, Object usdActualPrices, Object usdSavedPrices,
                             Object usdPricing, Object randActualPrices, Object randSavedPrices, Object zarPricing) {
    this(fragment, ref(subjectList), ref(ecocashActualPrices), ref(ecocashSavedPrices), ref(zwlPricing),
        ref(usdActualPrices), ref(usdSavedPrices), ref(usdPricing), ref(randActualPrices), ref(randSavedPrices),
        ref(zarPricing));
  }

  /**
   * Stores the value, null included, in a fresh holder.
   */
  private static kotlin.jvm.internal.Ref.ObjectRef ref(Object value) {
    kotlin.jvm.internal.Ref.ObjectRef ref = new kotlin.jvm.internal.Ref.ObjectRef();
    ref.element = value;
    return ref;
  }

  public final PricingFragment fragment;
  /**
   * Holds the subject ArrayList shared by all three plans.
   */
  public final kotlin.jvm.internal.Ref.ObjectRef subjectList;
  /**
   * Holds a map from numeric key to price text. This map and each of the other price maps stay the
   * same object across events.
   */
  public final kotlin.jvm.internal.Ref.ObjectRef ecocashActualPrices;
  public final kotlin.jvm.internal.Ref.ObjectRef ecocashSavedPrices;
  /**
   * Holds the PricePlan stored under "zwl" in pricesHash; usdPricing and zarPricing play the same
   * part for "usd" and "zar".
   */
  public final kotlin.jvm.internal.Ref.ObjectRef zwlPricing;
  public final kotlin.jvm.internal.Ref.ObjectRef usdActualPrices;
  public final kotlin.jvm.internal.Ref.ObjectRef usdSavedPrices;
  public final kotlin.jvm.internal.Ref.ObjectRef usdPricing;
  public final kotlin.jvm.internal.Ref.ObjectRef randActualPrices;
  public final kotlin.jvm.internal.Ref.ObjectRef randSavedPrices;
  public final kotlin.jvm.internal.Ref.ObjectRef zarPricing;
}
