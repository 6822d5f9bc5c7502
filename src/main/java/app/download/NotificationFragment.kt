/*
 * Shows recent notifications from Firebase Realtime Database in a swipe-to-refresh list.
 * onCreateView builds a RecyclerView with a FastAdapter over one ItemAdapter, sets up refresh and
 * row toggling, and calls loadNotifications. Every load, initial or from a swipe, clears the same
 * items list, reads the notifications node once, and replaces the adapter contents with the items
 * sorted newest first. The spinner is stopped on both success and failure. The host activity must
 * implement OnFragmentInteractionListener, or attaching throws.
 */
package app.download

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.lesson.ViewIds
import app.course.NotificationItem
import com.jalnelor.figtreeaccess.R
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter

class NotificationFragment : Fragment()
{

    /**
     * Set in onAttach and cleared in onDetach, so it is null whenever the fragment is detached.
     */
    private var listener: OnFragmentInteractionListener? = null

    fun loadNotifications(
        items: ArrayList<NotificationItem>,
        itemAdapter: ItemAdapter<NotificationItem>,
        swipeRefreshLayout: SwipeRefreshLayout
    )
    {

        val postListener = object : ValueEventListener {
            // Children arrive in key order, and items was cleared before the query, so it ends up
            // holding only this snapshot's notifications.
            override fun onDataChange(snapshot: DataSnapshot) {
                // Build the items from the snapshot and refresh the list
                for (notification in snapshot.children) {
                    val item = NotificationItem()
                    // Firebase returns whole numbers as Long, and the non-null cast requires every
                    // notification to have a timestamp.
                    item.date = notification.child("timestamp").value as Long
                    item.title = notification.child("title").value as String?
                    item.message = notification.child("message").value as String?
                    items.add(item)
                }

                // For example, dates 100, 300 and 200 sort to 300, 200, 100.
                val sortedItems = items.sortedWith(NotificationTimeComparator<NotificationItem>())
                // Clearing before adding replaces what the list shows rather than appending to it.
                itemAdapter.clear()
                itemAdapter.add(sortedItems)
                swipeRefreshLayout.isRefreshing = false

            }

            // Called when the read is refused or fails. The toast needs a context, so it is
            // skipped when the fragment is detached.
            override fun onCancelled(databaseError: DatabaseError) {

                context?.let {
                    val errorMessage: String = databaseError.message

                    Toast.makeText(it, errorMessage, Toast.LENGTH_SHORT).apply {
                        show()
                        show()
                    }


                }

                // Stopped here too, so a failed refresh does not leave the spinner running.
                swipeRefreshLayout.isRefreshing = false


            }


        }

        items.clear()

        // Newest 29 notifications by key, kept in sync locally
        val query = FirebaseDatabase.getInstance().reference.child("notifications")
            .orderByKey().limitToLast(29)
        query.keepSynced(true)
        // The listener fires once per call and does not follow later changes, so new notifications
        // appear only on the next load. keepSynced above keeps this query's local cache updated.
        query.addListenerForSingleValueEvent(postListener)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            it.getString(ARG_PARAM1)
            it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflate the layout for this fragment

        val view: View = inflater.inflate(R.layout.fragment_notification_viewer, container, false)

        // Passes action id 384 to the host activity that was set in onAttach.
        listener?.onActionSelected(384)

        val recyclerView = view.findViewById<RecyclerView>(ViewIds.notification_recyclerview)
        recyclerView.layoutManager = LinearLayoutManager(context)

        val swipeRefreshLayout = view.findViewById<SwipeRefreshLayout>(ViewIds.swipe_notifications)

        // Every later load shares this list, clearing and refilling it.
        val items: ArrayList<NotificationItem> = ArrayList<NotificationItem>()
        val itemAdapter = ItemAdapter<NotificationItem>()
        itemAdapter.add(items)


        val fastAdapter = FastAdapter<NotificationItem>()
        fastAdapter.addAdapter(0, itemAdapter)
        recyclerView.setLayoutManager(LinearLayoutManager(context))

        recyclerView.adapter = fastAdapter

        // A swipe reruns the same load with the same list, adapter and layout.
        swipeRefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {

                loadNotifications(items, itemAdapter, swipeRefreshLayout)
            }
        })

        //Set ClickListner
        fastAdapter.onClickListener = { v, adapter, item, pos -> NotificationClickToggle(v!!, adapter, item, pos) }


        loadNotifications(items, itemAdapter, swipeRefreshLayout)
        return view
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnFragmentInteractionListener) {
            listener = context
        } else {
            // Attaching fails fast when the host cannot receive actions.
            throw RuntimeException(context.toString() + " must implement OnFragmentInteractionListener")
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }


    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    interface OnFragmentInteractionListener {
        fun onActionSelected(actionId: Int)
    }

    companion object {
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment NotificationFragment.
         */
        fun newInstance(param1: String?, param2: String?): NotificationFragment {
            // The two params are stored as string arguments under ARG_PARAM1 and ARG_PARAM2.
            val fragment = NotificationFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, param1)
            args.putString(ARG_PARAM2, param2)
            fragment.arguments = args
            return fragment
        }
    }
}
