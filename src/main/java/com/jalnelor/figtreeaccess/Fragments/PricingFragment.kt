/*
 * Shows subscription price plans as a step of a stepper: the user picks a currency chip, and the
 * chosen plan's topics are listed as checkboxes beside price labels. onCreateView binds the label
 * views and colors a network status line from the activity-wide InternetStatusModel. It also wires
 * the three currency chips and registers a PricingDataListener on the "prices" database node,
 * which onDestroyView removes again. The chip handlers read pricesHash by currency key and pass
 * the plan they find to renderSubjects. setUserVisibleHint times each visible spell and hands the
 * times to PricingTimeLogger on a background task.
 */
package com.jalnelor.figtreeaccess.Fragments

import android.content.Context
import android.graphics.Paint
import android.graphics.PorterDuff
import android.os.Bundle
import android.telephony.TelephonyManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer

import app.lesson.ViewIds
import app.download.PricingDataListener
import app.download.PricingTimeLogger
import app.download.PricingToggleListener
import app.dto.PricePlan
import app.viewmodel.PriceModel
import app.viewmodel.InternetStatusModel
import com.stepstone.stepper.Step
import com.stepstone.stepper.VerificationError

import com.jalnelor.figtreeaccess.Activities.SubscriptionActivity
import com.jalnelor.figtreeaccess.R
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.ktx.Firebase

import org.jetbrains.anko.doAsync

import java.util.ArrayList
import java.util.HashMap

import kotlin.math.roundToInt

/**
 * Implements Step so it can sit in a stepper; the Step callbacks at the end never block the user
 * from moving on.
 */
class PricingFragment : Fragment(), Step {
    lateinit var mContext: Context
    /**
     * startTime is zero while no visible spell is open; it is stamped when the fragment is shown
     * and reset to zero after the spell is logged.
     */
    private var startTime: Long = 0
    private var endTime: Long = 0
    /** The prices listener of the current view; onDestroyView takes it off. */
    private var pricesListener: ValueEventListener? = null

    /**
     * Becoming visible stamps startTime. Becoming hidden stamps endTime and then clears both
     * times, so a second hide without a show in between logs nothing. Example: shown at 1000 ms
     * and hidden at 4000 ms passes end 4000 and start 1000 to the logger.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        if (isVisibleToUser) {
            startTime = System.currentTimeMillis()
        } else {
            endTime = System.currentTimeMillis()
            // Skips logging when no show was recorded, such as a hide that arrives before any
            // show.
            if (startTime != 0L) {
                activity?.applicationContext.doAsync(null, PricingTimeLogger(this, endTime, startTime))
                startTime = 0
                endTime = 0
            }
        }
        super.setUserVisibleHint(isVisibleToUser)
    }


    private var param1: String? = null
    private var param2: String? = null
    lateinit var currencySymbol: TextView
    lateinit var costLabel: TextView
    lateinit var priceLabel: TextView
    lateinit var discountLabel: TextView
    lateinit var durationLabel: TextView
    private lateinit var rootView: View
    private  lateinit var telephonyManager: TelephonyManager
    /**
     * countryISO comes from the network and country from the SIM; both are read again each time
     * the view is created.
     */
    lateinit var countryISO: String
    lateinit var country: String
    lateinit var subjectContainer: LinearLayout
    /**
     * Cleared by every renderSubjects call, so it never carries topics over from an earlier plan.
     */
    var subjects = ArrayList<String>()
    @JvmField var user: FirebaseUser? = null

    /**
     * Starts as SubscriptionActivity.currencyCode at construction and changes to one of the three
     * companion keys when a chip is tapped.
     */
    var selectedCurrency: String
    companion object {
        var usdKey = "usd"
        var zarKey = "zar"
        var zwlKey = "zwl"

        /**
         * Throws if called before onCreateView, because rootView is lateinit.
         */
        @JvmStatic fun getRootView(fragment: PricingFragment) = fragment.rootView

        /**
         * Always wipes the checkbox rows, the labels and subjects first, so switching currency
         * never leaves rows from the previous plan. A plan with null or empty topics leaves the
         * view empty. With allSubs true, every checkbox is checked and locked, and the labels and
         * PriceModel are written once per topic with the same values, so only the last write
         * stands. With allSubs false, each tap goes to PricingToggleListener.
         */
        fun renderSubjects( fragment: PricingFragment, context: Context, index: PricePlan,
                            allSubs: Boolean ){
            fragment.subjectContainer.removeAllViews()

            fragment.clearPriceLabels()
            fragment.subjects.clear()

            index.topics?.takeIf { it.isNotEmpty() }?.let {
                it.forEach {
                    val checkbox = CheckBox(context)
                    checkbox.setText(it)
                    if(allSubs){
                        checkbox.isChecked = true
                        checkbox.isClickable = false

                        // Both actualPrices and savedPrices must hold an entry at key 1; a missing one
                        // makes the null cast to Double throw.
                        val price = index.actualPrices?.get(1)?.toDouble() as Double
                        val saving = index.savedPrices?.get(1)?.toDouble() as Double
                        // Example: price = 10, saving = 5 gives fullCost = 15, so the struck-through cost reads
                        // "$15", the price "10" and the saving "Save $5"; the saving always equals
                        // saving rounded.
                        val fullCost = saving + price
                        val discountPercent = ((price / fullCost)*100).roundToInt()
                        val discountAbs = (fullCost - price).roundToInt()
                        // Overrides whatever symbol the caller set; the cost and discount labels
                        // below read this "$" back.
                        fragment.currencySymbol.text = "$"

                        fragment.priceLabel.text = (price).roundToInt().toString()
                        fragment.costLabel.text = fragment.currencySymbol.text.toString() + fullCost.roundToInt()
                        fragment.discountLabel.text = "Save ${fragment.currencySymbol.text}$discountAbs"
                        fragment.durationLabel.text = "rtgs per month"
                        // The flag is OR-ed in and clearPriceLabels clears only the text, so once
                        // set the strike-through stays on costLabel for this view.
                        fragment.costLabel.setPaintFlags(fragment.costLabel.getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG)
                        // The rounded price is stored as the title before the index is published
                        // to the activity-wide PriceModel, so observers see it with the price.
                        index.title = (price).roundToInt().toString()
                        fragment.priceModel.mutablePlan.value = index
                    }else{
                        checkbox.setOnClickListener(PricingToggleListener(checkbox,  it, fragment, context, allSubs, index))
                    }
                    fragment.subjectContainer.addView(checkbox)
                }
            }
        }
    }



    /**
     * Scoped to the host activity, so every fragment of that activity that asks for PriceModel
     * gets this same instance.
     */
    val priceModel by activityViewModels<PriceModel>()
    private val statusModel: InternetStatusModel by activityViewModels()

    /**
     * Plain JVM fields, so code outside Kotlin can read and set them directly.
     */
    @JvmField var isReady: Boolean = true
    /**
     * Keyed by "usd", "zar" and "zwl" in the chip handlers; an empty map is treated as prices
     * still loading.
     */
    @JvmField var pricesHash = HashMap<String, PricePlan>()

    /**
     * Runs at construction, before the fragment is attached. user is null when nobody is signed
     * in, and selectedCurrency copies the activity's code as it is at that moment.
     */
    init {
        subjects = ArrayList()

        val auth = FirebaseAuth.getInstance()
        user = auth.currentUser
        user?.let { currentUser -> currentUser.uid }
        selectedCurrency = SubscriptionActivity.currencyCode
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if no context is set; onCreate runs after attach, where context is
        // normally present.
        mContext = context as Context

        arguments?.let {
            param1 = it.getString("param1")
            param2 = it.getString("param2")
        }

    }

    /**
     * Needs onCreateView to have run, because all five labels are lateinit.
     */
    fun clearPriceLabels(){
        priceLabel.text = ""
        discountLabel.text = ""
        currencySymbol.text = ""
        durationLabel.text = ""
        costLabel.text = ""
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_pricing, container, false)
        currencySymbol = rootView.findViewById(ViewIds.currency_symbol)
        costLabel =  rootView.findViewById(ViewIds.cost_label)
        priceLabel =  rootView.findViewById(ViewIds.price_label)
        discountLabel =  rootView.findViewById(ViewIds.discount_label)
        durationLabel =  rootView.findViewById(ViewIds.duration_label)
        val currencyChipGroup =  rootView.findViewById<com.google.android.material.chip.ChipGroup>(ViewIds.currency_chip_group)
        // The cast throws when context is null, so this must run while attached.
        telephonyManager = context?.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        countryISO = telephonyManager.getNetworkCountryIso()
        country = telephonyManager.getSimCountryIso()

        subjectContainer = rootView.findViewById(ViewIds.subjects_linear_layout) as LinearLayout





        // Update the UI.
        statusModel.connectionStatus.observe(viewLifecycleOwner, Observer { isVisible ->

            if(isVisible) {

                // The observer is tied to viewLifecycleOwner, so it stops with the view.
                // compoundDrawables[0] is the left drawable of the status text, which these lines
                // tint in both states.
                rootView.findViewById<TextView>(ViewIds.network_status).text = "online "
                rootView.findViewById<TextView>(ViewIds.network_status).setTextColor(ContextCompat.getColor(mContext, R.color.green))
                rootView.findViewById<TextView>(ViewIds.network_status).compoundDrawables[0].setColorFilter(ContextCompat.getColor(mContext,R.color.green), PorterDuff.Mode.MULTIPLY)
            }else{
                rootView.findViewById<TextView>(ViewIds.network_status).text = "offline "
                rootView.findViewById<TextView>(ViewIds.network_status).setTextColor(ContextCompat.getColor(mContext, R.color.gray))
                rootView.findViewById<TextView>(ViewIds.network_status).compoundDrawables[0].setColorFilter(ContextCompat.getColor(mContext,R.color.gray), PorterDuff.Mode.MULTIPLY)
            }
        })




        // selectedCurrency is set before the data check, so the choice holds even while prices
        // load. With a non-empty map, a missing "usd" entry makes the !! throw.
        rootView.findViewById<com.google.android.material.chip.Chip>(ViewIds.usd_selector).setOnClickListener {
            selectedCurrency = Companion.usdKey
            subjectContainer.removeAllViews()
            clearPriceLabels()

            if(pricesHash.isEmpty()){
                context?.let {
                    Toast.makeText(it, "Fetching Prices. Please wait...", Toast.LENGTH_LONG).apply { show() }.show()
                    }

            }else{
                val usdPrices = pricesHash["usd"]!!
                currencySymbol.text = "$"
                renderSubjects( this, mContext, usdPrices, false)
            }
        }
        rootView.findViewById<com.google.android.material.chip.Chip>(ViewIds.rand_selector).setOnClickListener {
            selectedCurrency = Companion.zarKey
            subjectContainer.removeAllViews()
            clearPriceLabels()
            // Unlike the other two chips, this also checks for the "zar" key, so a map without it
            // shows the toast instead of throwing.
            if(pricesHash.isNullOrEmpty() || pricesHash.get("zar") == null){
                context?.let {
                    Toast.makeText(it, "Fetching Prices. Please wait...", Toast.LENGTH_LONG).apply { show() }.show()
                    }

            }else{
                val zarPrices = pricesHash["zar"]!!
                currencySymbol.text = "R"
                renderSubjects( this, mContext, zarPrices, false)
            }
        }
        rootView.findViewById<com.google.android.material.chip.Chip>(ViewIds.zwl_selector).setOnClickListener {
            selectedCurrency = Companion.zwlKey
            subjectContainer.removeAllViews()
            clearPriceLabels()

            if(pricesHash.isEmpty()){
                context?.let {
                    Toast.makeText(it, "Fetching Prices. Please wait...", Toast.LENGTH_LONG).apply { show() }.show()}

            }else{
                val zwlPrices = pricesHash["zwl"]!!
                currencySymbol.text = "$"
                // allSubs is true only for this currency, so its labels fill in and the plan is
                // published to PriceModel without any tap.
                renderSubjects( this, mContext, zwlPrices,true)
            }
        }



        // These locals are made fresh on each view creation and handed only to the
        // PricingDataListener; this subjects shadows the field of the same name.
        val subjects = ArrayList<String>()
        var zwlPricing: PricePlan = PricePlan()
        var ecocashSavedPrices: HashMap<String, PricePlan> = HashMap()
        var ecocashActualPrices: HashMap<String, PricePlan> = HashMap()

        var usdPricing = PricePlan()
        var usdSavedPrices: HashMap<String, PricePlan> = HashMap()
        var usdActualPrices: HashMap<String, PricePlan> = HashMap()


        var zarPricing = PricePlan()
        var randSavedPrices : HashMap<String, PricePlan> = HashMap()
        var randActualPrices : HashMap<String, PricePlan> = HashMap()


        val db = FirebaseDatabase.getInstance()
        // addValueEventListener returns the listener it was given. Keeping that listener lets
        // onDestroyView remove it, because each view creation adds a new one.
        val listener = db.reference.child("prices").run {
            addValueEventListener(
                PricingDataListener(
                    this@PricingFragment,
                    subjects,
                    ecocashActualPrices,
                    ecocashSavedPrices,
                    zwlPricing,
                    usdActualPrices,
                    usdSavedPrices,
                    usdPricing,
                    randActualPrices,
                    randSavedPrices,
                    zarPricing,
                ))
        }
        pricesListener = listener

        return rootView
    }



    /**
     * Removes the listener from the same "prices" reference it was added to, so its callbacks stop
     * once the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        pricesListener?.let { FirebaseDatabase.getInstance().reference.child("prices").removeEventListener(it) }
        pricesListener = null
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Logs a SCREEN_VIEW event with fixed screen name and class strings each time the fragment
     * resumes, not only the first time.
     */
    override fun onResume() {
        super.onResume()

        val fireBaseAnalytics = Firebase.analytics

        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Pricing Fragment")
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "SubscriptionActivity")

        fireBaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }

    override fun onError(error: VerificationError) {

    }

    /**
     * Returning null reports no error, so the stepper always lets the user leave this step;
     * onError and onSelected take no action.
     */
    override fun verifyStep(): VerificationError? {
        return null
    }

    override fun onSelected() {

    }
}
