/*
 * Click handler for a subject checkbox: it adds or removes the item in the fragment's subjects
 * list, then prices the selection by subject count and writes the price, the struck-through full
 * price, the savings and the currency symbol to the fragment's labels. Finally it posts the plan,
 * with its title set to the shown price, to the price model's mutablePlan.
 */
package app.download

import android.content.Context
import android.graphics.Paint
import android.view.View
import android.widget.CheckBox
import app.dto.PricePlan
import com.jalnelor.figtreeaccess.Fragments.PricingFragment
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

internal class PricingToggleListener(private val checkboxRef: Ref.ObjectRef<*>, item: String, private val pricingFragment: PricingFragment, context: Context, allSubjects: Boolean, plan: PricePlan) : View.OnClickListener {
    constructor(checkbox: CheckBox, item: String, pricingFragment: PricingFragment, context: Context, allSubjects: Boolean, plan: PricePlan) :
        this(Ref.ObjectRef<CheckBox>().apply { element = checkbox }, item, pricingFragment, context, allSubjects, plan)

    private val plan: PricePlan=plan

    private val item: String = item

    override fun onClick(v: View) {

        // The checkbox state is read after the click has toggled it, so checked means the subject
        // was just selected.
        if ((checkboxRef.element as CheckBox).isChecked) {
            pricingFragment.subjects.add(item)
        } else {
            pricingFragment.subjects.remove(item)
        }

        // Both price maps are keyed by the number of selected subjects as a Long, e.g. two
        // subjects reads actualPrices[2L] and savedPrices[2L].
        var cost: Double = if (pricingFragment.subjects.isEmpty()) 0.0 else plan.actualPrices?.get(pricingFragment.subjects.count().toLong())?.toDouble() as Double

        var commission:Double = if (pricingFragment.subjects.isEmpty()) 0.0 else plan.savedPrices?.get(pricingFragment.subjects.count().toLong())?.toDouble() as Double

        var price = 0.0
        var discountPercentage = 0
        // Worked example: cost 80 and commission 20 give a price of 100, a discountPercentage of
        // 80 (cost over price) and a discountPrice of 20.
        price = if (pricingFragment.subjects.isEmpty()) 0.0 else (cost + commission)
        discountPercentage = if (pricingFragment.subjects.isEmpty()) 0
        else (cost / price * 100).roundToInt()
        var discountPrice = if (pricingFragment.subjects.isEmpty()) 0
        else (price - cost).roundToInt()
        // "usd" gives "$"; any other currency gives "R".
        pricingFragment.currencySymbol.text = if (pricingFragment.selectedCurrency == "usd") "$" else "R"
        pricingFragment.priceLabel.text = if (pricingFragment.subjects.isEmpty()) "0" else cost.roundToInt().toString()
        // When the savings round to 0, the full price is left blank instead of being shown struck
        // through.
        pricingFragment.costLabel.text = if (pricingFragment.subjects.isEmpty()) "${pricingFragment.currencySymbol.text}" + "0" else if (discountPrice == 0) "" else "${pricingFragment.currencySymbol.text}" + "${price.roundToInt()}"
        pricingFragment.discountLabel.text = if (pricingFragment.subjects.isEmpty()) "Save   0" else "Save ${pricingFragment.currencySymbol.text}" +
                "${discountPrice}"
        pricingFragment.durationLabel.text = "per month"
        pricingFragment.costLabel.paintFlags = pricingFragment.costLabel.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

        // The plan carries the shown price text in title before it is passed to mutablePlan.
        plan.title = pricingFragment.priceLabel.text.toString()
        pricingFragment.priceModel.mutablePlan.postValue(plan)
    }
}
