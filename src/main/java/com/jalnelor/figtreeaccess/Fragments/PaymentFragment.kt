/*
 * Shows the subscription plan picked in another step and a list of payment options read from the
 * Firebase "payDetails" node, as one step of a stepper. The plan observer fills the price labels
 * and stores currencyCode, which the item click handler later reads to choose between a details
 * dialog and a toast. A value listener registered in onCreateView rebuilds the shared items list
 * and the adapter on each database change, and onDestroyView removes that listener. Verification
 * always passes, so the step never blocks the stepper.
 */
package com.jalnelor.figtreeaccess.Fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView

import app.lesson.ViewIds
import app.course.PaymentOptionItem
import app.download.CloseDialogListener

import app.viewmodel.PriceModel
import com.jalnelor.figtreeaccess.R
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog
import com.github.javiersantos.materialstyleddialogs.enums.Style
import com.stepstone.stepper.Step
import com.stepstone.stepper.VerificationError

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.ktx.Firebase
import com.mikepenz.fastadapter.adapters.FastItemAdapter

import java.util.ArrayList
import java.util.HashMap

class PaymentFragment : Fragment(), Step {
    /**
     * Scoped to the host activity, so a plan set by another fragment of the same activity is seen
     * here.
     */
    private val priceModel: PriceModel by activityViewModels()

    private lateinit var mContext: Context

    private var viewCache: HashMap<Int, View?>? = null;

    /**
     * Stays empty until the first plan arrives, so a click before then takes the non-"zwl" path of
     * the handler.
     */
    private var currencyCode = ""

    /**
     * Filled only by the payDetails listener, and reused across its calls, so each update clears
     * it first.
     */
    private var items: ArrayList<PaymentOptionItem> = ArrayList()
    private var adapter = FastItemAdapter<PaymentOptionItem>()
    /** The payDetails listener of the current view; onDestroyView takes it off. */
    private var payDetailsListener: ValueEventListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args: Bundle? = getArguments()
        if (args != null) {
            args.getString("param1")
            args.getString("param2")
        }

        // Looks up the container by id and caches the found view in viewCache; nothing is cached
        // while the fragment has no view yet.
        val containerId = ViewIds.container
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var containerView = viewCache!![containerId]
        if (containerView == null) {
            val root = view
            if (root != null) {
                containerView = root.findViewById<View>(containerId)
                viewCache!![containerId] = containerView
            }
        }
        LayoutInflater.from(context)
            .inflate(R.layout.fragment_payment, containerView as ConstraintLayout?, false)

    }

    override fun onError(error: VerificationError) {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_payment, container, false)
        // Kept for the toasts in the click handler.
        mContext = context as Context

        // Observing with viewLifecycleOwner stops updates once this view is destroyed, so rootView
        // is never touched after that.
        priceModel.plan.observe(viewLifecycleOwner) { plan ->

            val description = plan.title
            // A null or blank title, e.g. "" or "  ", shows the go-back warning; any other title
            // clears it.
            if (description.isNullOrBlank()) {
                rootView.findViewById<TextView>(ViewIds.warning_no_plan).setText("Go back to step 1 and choose your subscription plan.")

            }
            else
            {
                rootView.findViewById<TextView>(ViewIds.warning_no_plan).setText("")

            }

            // The code is kept for the click handler's currency checks. The cast throws if currency
            // is null.
            currencyCode = plan.currency as String

            rootView.findViewById<TextView>(ViewIds.total_price_label).text = plan.title
            rootView.findViewById<TextView>(ViewIds.currency_code).text = plan.currency

            // Only the exact lowercase "zar" gets "R"; "usd", "zwl" or any other code shows "$".
            val symbol = if (plan.currency == "zar") {
                "R"
            } else "$"

            rootView.findViewById<TextView>(ViewIds.currency_symbol).text = symbol
        }



        // Adds whatever the items field holds now; the listener below replaces the list once data
        // arrives.
        adapter.add(items)

        rootView.findViewById<RecyclerView>(ViewIds.payment_options_recyclerview).adapter = adapter

        val db = FirebaseDatabase.getInstance()
        val ref = db.reference.child("payDetails")

        var ecocashItem: PaymentOptionItem? = null
        // The returned listener is stored so onDestroyView can detach the same instance.
        payDetailsListener =
            ref.addValueEventListener(object : ValueEventListener {
            override fun onCancelled(error: DatabaseError) {
                context?.let {
                    Toast.makeText(
                        it,
                        "Sorry. Error getting payment details",
                        Toast.LENGTH_LONG
                    ).apply { show() }.show()
                }
            }

            // Runs on the first load and on every later change, each time rebuilding the whole
            // list from the snapshot.
            override fun onDataChange(snapshot: DataSnapshot) {
                items.clear()
                snapshot.children.forEach {
                    val option = PaymentOptionItem().apply {


                        // Kotlin's toString on a null value gives the text "null", so a missing
                        // rName, rNumber or rAddress shows as "null" rather than failing.
                        title = it.child("rName").value.toString()
                        subtitle = it.child("rNumber").value.toString()
                        value = it.child("rAddress").value.toString()
                        // The child's key becomes paymentId, which the click handler matches on.
                        paymentId = it.key.toString()

                        if (this.paymentId.contains("ecocash")){
                            ecocashItem = this
                        }
                    }
                    items.add(option)
                }

                // Reverses the snapshot's child order before display.
                items.reverse()

                // Clears the item adapter's list before the reversed items are added again
                val itemAdapter = adapter.itemAdapter
                itemAdapter.clear()

                adapter.add(items)
                adapter.notifyAdapterDataSetChanged()

            }

        })

        // Options whose paymentId contains "ecocash" take the first branch, all others the second;
        // returning false leaves the click unconsumed.
        adapter.onClickListener = { _, _, item, _ ->
            val style = Style.HEADER_WITH_ICON

            if (item.paymentId.contains("ecocash")) {
                val alert = MaterialStyledDialog.Builder(context)
                alert.title = item.paymentId + " payment details"
                alert.style = style
                alert.withDialogAnimation(true)
                alert.setHeaderDrawable(R.drawable.shapes_background)
                alert.setIcon(R.drawable.ecocash_logo)
                alert.withDarkerOverlay(true)
                // Ecocash details leave out the address, unlike the other branch.
                alert.description = "Name : ${item.title}" + " \nPhone Number : ${item.subtitle}"
                alert.positive = "OK"
                alert.positiveCallback = CloseDialogListener()

                when (item.paymentId) {
                    "hellopaisa" ->
                        alert.setIcon(R.drawable.hellopaisa)
                    "mukuru" ->
                        alert.setIcon(R.drawable.ic_mukuru_logo)
                }


                // Ecocash dialog opens only for a "zwl" plan; e.g. with "usd" the user gets a
                // toast instead.
                when (currencyCode) {
                    "zwl" -> {

                        alert.show()
                    }
                    else -> {
                        Toast.makeText(
                            mContext,
                            "Sorry. This is only for RTGS payments." +
                                    "Use Mukuru or HelloPaisa",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }


            } else {
                // Same dialog setup as above, plus the address line and no default icon.
                val alert = MaterialStyledDialog.Builder(context)
                alert.title = item.paymentId + " payment details"
                alert.style = style
                alert.withDialogAnimation(true)
                alert.setHeaderDrawable(R.drawable.shapes_background)
                alert.withDarkerOverlay(true)
                alert.description =
                    "Name : ${item.title}" + " \nPhone Number : ${item.subtitle}" + " \nAddress : ${item.value}"
                alert.positive = "OK"
                alert.positiveCallback = CloseDialogListener()

                // Only the exact ids "hellopaisa" and "mukuru" get an icon; any other id shows the
                // dialog without one.
                when (item.paymentId) {
                    "hellopaisa" ->
                        alert.setIcon(R.drawable.hellopaisa)
                    "mukuru" ->
                        alert.setIcon(R.drawable.ic_mukuru_logo)
                }

                // The reverse of the ecocash gate: a "zwl" plan gets a toast, any other currency,
                // including the empty initial one, opens the dialog.
                when (currencyCode) {
                    "zwl" -> {
                        Toast.makeText(
                            mContext,
                            "Sorry. This is only for Rands or US dollar payments." +
                                    "Use Ecocash option instead.",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                    else -> {
                        alert.show()
                    }
                }
            }
            false
        }

        return rootView

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches from the same "payDetails" path it was added to, so no snapshot reaches this
        // fragment after its view is gone.
        payDetailsListener?.let { FirebaseDatabase.getInstance().reference.child("payDetails").removeEventListener(it) }
        payDetailsListener = null
        // Drops cached views that belonged to the destroyed view.
        viewCache?.clear()
    }

    override fun onSelected() {
    }

    /**
     * Logs a screen_view event on every resume, not only the first.
     */
    override fun onResume() {
        super.onResume()
        val firebaseAnalytics = Firebase.analytics
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Payment Fragment")
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "SubscriptionActivity")
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }

    /**
     * Returning null tells the stepper the step is valid, so moving on is never blocked here.
     */
    override fun verifyStep(): VerificationError? {
        return null
    }

    companion object


}
