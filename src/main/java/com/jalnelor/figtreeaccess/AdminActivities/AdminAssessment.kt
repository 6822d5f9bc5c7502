/*
 * Lets an admin write a four-option multiple-choice question in math text and store it under an
 * exercise of the topic passed in the intent. onCreate wires everything together. A realtime
 * listener on the topic's exe_vid_map fills the exercise spinner, and onItemSelected records which
 * exercise is chosen. Label taps open one shared text editor through the companion's close/open
 * pair. The submit button checks the question and choice fields, then pushes a record to the
 * topic's exercises node. The add-exercise dialog writes a new title/video entry to exe_vid_map,
 * which the same listener then loads into the spinner.
 */
package com.jalnelor.figtreeaccess.AdminActivities

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView

import app.dto.Exercise
import app.dto.Topic
import app.dto.Video
import app.admin.input.SubmitInputClickListener
import app.admin.input.MathInputWatcher

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog
import com.github.javiersantos.materialstyleddialogs.enums.Style
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.jstarczewski.pc.mathview.src.TextAlign

import com.jalnelor.figtreeaccess.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputLayout
import com.jstarczewski.pc.mathview.src.MathView

/**
 * Implements OnItemSelectedListener itself, so the exercise spinner reports selections straight to
 * onItemSelected on this activity.
 */
class AdminAssessment() :  AppCompatActivity(), AdapterView.OnItemSelectedListener{

    /**
     * Read from the intent in onCreate. Its subjectId and topicId form both database paths, and
     * its videos fill the add-exercise dialog. If it is null, the string templates put the text
     * "null" into those paths.
     */
    private var topic : Topic? = null
    /**
     * Applied to the question and four choice MathViews, but not to display_preview, which only
     * gets the zoom.
     */
    private val alignment : TextAlign = TextAlign.LEFT
    /**
     * Built once in onCreate and kept here so resumeSubmit can reattach the same handler after a
     * successful upload detaches it from the button.
     */
    private var submitListener : View.OnClickListener? = null
    /**
     * The question and four choices are public JVM fields, so code outside this class can read and
     * write them directly. The submit handler checks them and stores firstChoice as the correct
     * answer. questionText starts null while the choices start empty; isNullOrEmpty covers both
     * cases for the question.
     */
    @JvmField
    var questionText : String? = null
    @JvmField
    var firstChoice : String? = ""
    @JvmField
    var secondChoice : String? = ""
    @JvmField
    var thirdChoice : String? = ""
    @JvmField
    var fourthChoice : String? = ""

    /**
     * Backs findCachedView. Kotlin's getOrPut treats a stored null as absent, so an id missing
     * from the layout is looked up again on every call instead of being cached. The other lookups
     * in this class call findViewById directly.
     */
    private val viewCache = HashMap<Int, View?>()

    /** A view of this screen by id, looked up once (the input listeners read the editor through it). */
    fun findCachedView(id: Int): View? = viewCache.getOrPut(id) { findViewById(id) }

    /**
     * Assigned only in onItemSelected. The submit handler checks isInitialized before it can reach
     * the line that reads exerciseId from it.
     */
    private lateinit var selectedExercise: Exercise
    /**
     * The topic's exe_vid_map node. It is assigned in onCreate and pushed to by the add-exercise
     * dialog, so that dialog depends on onCreate having run first.
     */
    private lateinit var exerciseVideoRef: DatabaseReference
    /**
     * Written both by onItemSelected and by the dialog's ADD button. The submit step treats an
     * empty value as no exercise chosen.
     */
    private var exerciseTitle = ""
    /**
     * Set by the dialog's radio group. Because they are activity fields, a video picked in an
     * earlier dialog still satisfies the ADD check in a later one.
     */
    private var videoId = ""
    private var videoTitle = ""
    /**
     * The zoom value passed to setTextZoom for every MathView on this screen, including the
     * preview.
     */
    private val textZoom = 50

    /**
     * Backs the spinner adapter. It is cleared and refilled on every snapshot and indexed by
     * position in onItemSelected, so its order matches the spinner rows.
     */
    private var exercises =  ArrayList<Exercise>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_admin_assessment)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        // The caller must put the topic into the intent as a Parcelable under the key "topic".
        topic = intent.getParcelableExtra("topic")

        val database = FirebaseDatabase.getInstance()
        val rootRef = database.reference
        // For example, subjectId "s1" and topicId "t1" give
        // examboards/zimsec/subjects/s1/topics/t1/exe_vid_map.
        exerciseVideoRef = rootRef.child("examboards/zimsec/subjects/${topic?.subjectId}/topics/${topic?.topicId}/exe_vid_map")

        // Firebase's .info/connected holds the client's connection state as a Boolean and fires
        // again on each change, so the subtitle follows the live connection.
        val connectedRef = FirebaseDatabase.getInstance().getReference(".info/connected");
        connectedRef.addValueEventListener(object : ValueEventListener{
            override fun onDataChange(snapshot: DataSnapshot) {
                val connected = snapshot.getValue(Boolean::class.java)!!
                if (connected) {
                    supportActionBar?.subtitle = "online"
                } else {
                    supportActionBar?.subtitle = "offline"
                }
            }

            override fun onCancelled(error: DatabaseError) {
               Toast.makeText(this@AdminAssessment, "Connection Status Retrieval Cancelled", Toast.LENGTH_LONG).apply {
                    show()
                    show()
                }

            }

        })


        //Set exerciseVideoRef onValue function
        exerciseVideoRef.addValueEventListener(object : ValueEventListener{
            override fun onDataChange(snapshot: DataSnapshot) {
                // Each snapshot carries the whole map, so the list is rebuilt from scratch rather
                // than appended to; without the clear, every update would duplicate all entries.
                exercises.clear()

                for (shot in snapshot.children) {
                    val exercise = Exercise()
                    // Each child must hold exeTitle, vidId and vidTitle as strings. If one is
                    // missing, its null value fails the String cast inside this listener.
                    exercise.title = shot.child("exeTitle").value as String
                    // Exercise fields are reused here: exerciseId holds the map key, videoId the video id,
                    // videoTitle the video title and type the topic id. The submit step reads the
                    // key back from exerciseId as the exerciseId.
                    exercise.exerciseId = shot.key as String
                    exercise.videoId = shot.child("vidId").value as String
                    exercise.videoTitle = shot.child("vidTitle").value as String
                    exercise.type = topic?.topicId as String
                    exercises.add(exercise)
                    print(exercise)
                }

                // A new adapter is built for each snapshot. ArrayAdapter shows each Exercise row
                // through the item's toString().
                val adapter = ArrayAdapter(this@AdminAssessment, android.R.layout.simple_spinner_item, exercises)
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                val spinner = findViewById<Spinner>(R.id.exercise_spinner)
                spinner.adapter = adapter

                // Registered after the adapter is set, at a point where exercises and the adapter
                // hold the same items, so positions passed to onItemSelected index both alike.
                findViewById<Spinner>(R.id.exercise_spinner).onItemSelectedListener = this@AdminAssessment

            }

            override fun onCancelled(error: DatabaseError) {
                Toast.makeText(this@AdminAssessment, "Failed to get exercises", Toast.LENGTH_LONG).apply {
                    show()
                    show()
                }

                // On a cancelled read, the error message fills the video info text where a video
                // title would normally appear.
                val textView = findViewById<TextView>(R.id.video_info)
                textView.text = error.message
            }
        })

        // Opens the dialog built by AddExerciseClickListener, which adds a new title/video entry
        // to exe_vid_map.
        findViewById<ImageView>(R.id.add_exercise_to_spinner).setOnClickListener(AddExerciseClickListener(this))

        //Initialize all math views
        findViewById<MathView>(R.id.admin_question_display).setTextAlign(alignment)
        findViewById<MathView>(R.id.admin_question_display).setTextZoom(textZoom)

        findViewById<MathView>(R.id.admin_first_choice).setTextAlign(alignment)
        findViewById<MathView>(R.id.admin_first_choice).setTextZoom(textZoom)

        findViewById<MathView>(R.id.admin_second_choice).setTextAlign(alignment)
        findViewById<MathView>(R.id.admin_second_choice).setTextZoom(textZoom)

        findViewById<MathView>(R.id.admin_third_choice).setTextAlign(alignment)
        findViewById<MathView>(R.id.admin_third_choice).setTextZoom(textZoom)

        findViewById<MathView>(R.id.admin_fourth_choice).setTextAlign(alignment)
        findViewById<MathView>(R.id.admin_fourth_choice).setTextZoom(textZoom)


        findViewById<MathView>(R.id.admin_first_choice).setTextZoom(textZoom)
        findViewById<MathView>(R.id.admin_second_choice).setTextZoom(textZoom)
        findViewById<MathView>(R.id.admin_third_choice).setTextZoom(textZoom)
        findViewById<MathView>(R.id.admin_fourth_choice).setTextZoom(textZoom)

        //Initialize ouput mathview
        findViewById<MathView>(R.id.display_preview).setTextZoom(textZoom)





        //Attach label click listeners that open the editor for the question and each answer
        findViewById<TextView>(R.id.admin_assessment_question_label).setOnClickListener(ChoiceLabelClickListener(5, this@AdminAssessment))
        // Indexes 0 to 3 pick the four answer views in order, and 5 (above) picks the question
        // view.
        findViewById<TextView>(R.id.admin_assessment_first_answer_label).setOnClickListener(ChoiceLabelClickListener(0, this@AdminAssessment))
        findViewById<TextView>(R.id.admin_assessment_second_answer_label).setOnClickListener(ChoiceLabelClickListener(1, this@AdminAssessment))
        findViewById<TextView>(R.id.admin_assessment_third_answer_label).setOnClickListener(ChoiceLabelClickListener(2, this@AdminAssessment))
        findViewById<TextView>(R.id.admin_assessment_fourth_answer_label).setOnClickListener(ChoiceLabelClickListener(3, this@AdminAssessment))



        // Index 4 only closes the editor, so the cancel button hides it without opening another
        // target.
        findViewById<FloatingActionButton>(R.id.admin_cancel_input).setOnClickListener(ChoiceLabelClickListener(4, this@AdminAssessment))
        //Define submit click listener
        submitListener = object: View.OnClickListener{
            override fun onClick(v: View?) {
                // Each missing field gets its own toast. These checks only report problems and do
                // not return; the combined condition below alone decides whether anything is
                // uploaded.
                Toast.makeText(this@AdminAssessment, "Sending...", Toast.LENGTH_LONG).apply {
                    show()
                    show()
                }
                if (questionText.isNullOrEmpty()){
                    Toast.makeText(this@AdminAssessment, "Questio is not set", Toast.LENGTH_LONG).apply {
                        show()
                        show()
                    }
                }
                if (firstChoice?.isEmpty() as Boolean){
                    Toast.makeText(this@AdminAssessment, "Option 1 is not set", Toast.LENGTH_LONG).apply {
                        show()
                        show()
                    }
                }

                if (secondChoice?.isEmpty() as Boolean){
                    Toast.makeText(this@AdminAssessment, "Option 2 is not set", Toast.LENGTH_LONG).apply {
                        show()
                        show()
                    }
                }

                if (thirdChoice?.isEmpty() as Boolean){
                    Toast.makeText(this@AdminAssessment, "Option 3 is not set", Toast.LENGTH_LONG).apply {
                        show()
                        show()
                    }
                }
                if (fourthChoice?.isEmpty() as Boolean){
                    Toast.makeText(this@AdminAssessment, "Option 4 is not set", Toast.LENGTH_LONG).apply {
                        show()
                        show()
                    }
                }

                // A title typed in the add dialog names no exercise until the list selects one.
                if (!this@AdminAssessment::selectedExercise.isInitialized) exerciseTitle = ""
                if (exerciseTitle.isEmpty()){
                    Toast.makeText(this@AdminAssessment, "Exercise is not set", Toast.LENGTH_LONG).apply {
                        show()
                        show()
                    }
                }

                //Send Assessment to firebase if all inputs are correctly set
                if (!questionText.isNullOrEmpty() && firstChoice?.isNotEmpty() as Boolean && secondChoice?.isNotEmpty() as Boolean && thirdChoice?.isNotEmpty() as Boolean && fourthChoice?.isNotEmpty() as Boolean && exerciseTitle.isNotEmpty()){

                    // The first choice is always stored as the correct answer and the other three
                    // as c1 to c3. For example, choices "4", "3", "5", "6" give correct=4, c1=3,
                    // c2=5, c3=6.
                    val options = HashMap<String, String?>()
                    options["correct"] = firstChoice
                    options["c1"] = secondChoice
                    options["c2"] = thirdChoice
                    options["c3"] = fourthChoice

                    val exercise = hashMapOf<String, Any?>()
                    exercise["question"] = questionText as String
                    exercise["answers"] = options
                    // This is the exe_vid_map key of the spinner's selected exercise, copied into
                    // exerciseId by the snapshot loop.
                    exercise["exerciseId"] = selectedExercise.exerciseId


                    val database = FirebaseDatabase.getInstance()
                    val rootRef = database.reference
                    // push() creates a child with a new generated key, so every submit adds a
                    // separate record and never overwrites an earlier one.
                    val exerciseRef = rootRef.child("examboards/zimsec/subjects/${topic?.subjectId}/topics/${topic?.topicId}/exercises").push()

                    //Send Assessment
                    exerciseRef.setValue(exercise).addOnSuccessListener(object:OnSuccessListener<Void>{
                        override fun onSuccess(unused: Void?) {
                            Toast.makeText(this@AdminAssessment, "Assessement upload successful", Toast.LENGTH_LONG).apply {
                                show()
                                show()
                            }
                            //Clear all inputs for the next assessment and remove the listener from the submit button

                            questionText = ""
                            // Fields and views are reset only on success. After a failure,
                            // everything stays as typed.
                            firstChoice = ""
                            secondChoice = ""
                            thirdChoice = ""
                            fourthChoice = ""
                            findViewById<MathView>(R.id.admin_question_display).setText(questionText)
                            findViewById<MathView>(R.id.admin_first_choice).setText(firstChoice)
                            findViewById<MathView>(R.id.admin_second_choice).setText(secondChoice)
                            findViewById<MathView>(R.id.admin_third_choice).setText(thirdChoice)
                            findViewById<MathView>(R.id.admin_fourth_choice).setText(fourthChoice)

                            // Detaching the listener stops further taps from pushing the same
                            // question again. resumeSubmit attaches it back.
                            findViewById<MaterialButton>(R.id.admin_submit_question_button).setOnClickListener(null)

                            //Ask the user if they want to add another assessment
                            val alertBuilder = AlertDialog.Builder(this@AdminAssessment)
                            alertBuilder.setTitle("Upload")
                            alertBuilder.setMessage("Assessement upload successful. Do you want to add another assessment?")
                            // The prompt listener receives 0 for YES and 1 for NO.
                            alertBuilder.setPositiveButton("YES", UploadPromptClickListener(0, this))
                            alertBuilder.setNegativeButton("NO", UploadPromptClickListener(1, this))

                            val dialog = alertBuilder.create()
                            dialog.show()
                        }
                    }).addOnFailureListener(IgnoreFailureListener)

                }else{
                    // Reached when any field or the exercise is missing, after the individual
                    // toasts above have already named which ones.
                    Toast.makeText(this@AdminAssessment, "Please make sure that you have chosen the exercise you want to edit, set a question and 4 answers", Toast.LENGTH_LONG).apply {
                        show()
                        show()
                    }
                }

            }

        }

        //Attach submit click listener
        findViewById<MaterialButton>(R.id.admin_submit_question_button).setOnClickListener(submitListener)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Copies the chosen exercise and its title into the fields the submit step checks, shows its
     * video title, and turns the spinner label green.
     */
    override fun onItemSelected(parent: AdapterView<*>?, v: View?, pos: Int, id: Long) {
        // An item was selected. You can retrieve the selected item using
        // parent.getItemAtPosition(pos)
        selectedExercise = exercises[pos]
        exerciseTitle = exercises[pos].title
        findViewById<TextView>(R.id.video_info).text = exercises[pos].videoTitle
        findViewById<TextView>(R.id.spinner_label).setTextColor(ContextCompat.getColor(this, R.color.green))
    }

    /**
     * Nothing is reset here, so the previous selection and title stay in effect.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {

    }

    /** Sets the submit button's listener again (a successful submit takes it off). */
    fun resumeSubmit() {
        // Reuses the handler stored in submitListener, which is only assigned in onCreate.
        findViewById<MaterialButton>(R.id.admin_submit_question_button).setOnClickListener(submitListener)
    }

    /**
     * Maps an index to the view being edited: 0 to 3 the answer choices, 4 none (close only), 5
     * the question. Every branch closes the editor first, so the previous text is cleared before
     * the next target's text is loaded. Any other index does nothing.
     */
    class ChoiceLabelClickListener( private val index:Int, private val assessment: AdminAssessment) : View.OnClickListener{
        override fun onClick(v: View?) {
            when(index){
                0->{
                    //set first choice to editeable structure

                    closeAnswerEditor(assessment)

                    val mathView = assessment.findViewById<MathView>(R.id.admin_first_choice)
                    val labelView = assessment.findViewById<TextView>(R.id.admin_assessment_first_answer_label)

                    openAnswerEditor(assessment, mathView, labelView)

                }
                1->{
                    closeAnswerEditor(assessment)

                    val mathView = assessment.findViewById<MathView>(R.id.admin_second_choice)
                    val labelView = assessment.findViewById<TextView>(R.id.admin_assessment_second_answer_label)

                    openAnswerEditor(assessment, mathView, labelView)

                }

                2->{

                    closeAnswerEditor(assessment)

                    val mathView = assessment.findViewById<MathView>(R.id.admin_third_choice)
                    val labelView = assessment.findViewById<TextView>(R.id.admin_assessment_third_answer_label)

                    openAnswerEditor(assessment, mathView, labelView)

                }

                3->{
                    closeAnswerEditor(assessment)

                    val mathView = assessment.findViewById<MathView>(R.id.admin_fourth_choice)
                    val labelView = assessment.findViewById<TextView>(R.id.admin_assessment_fourth_answer_label)

                    openAnswerEditor(assessment, mathView, labelView)

                }

                4->{
                    closeAnswerEditor(assessment)

                }

                5->{
                    closeAnswerEditor(assessment)

                    val mathView = assessment.findViewById<MathView>(R.id.admin_question_display)
                    val labelView = assessment.findViewById<TextView>(R.id.admin_assessment_question_label)

                    openAnswerEditor(assessment, mathView, labelView)

                }
            }
        }
    }

    //Upload failures are ignored
    object IgnoreFailureListener : OnFailureListener {
        /**
         * No message is shown. Because the submit listener is only detached on success, the button
         * stays active and the upload can be sent again.
         */
        override fun onFailure(e: java.lang.Exception) {

        }
    }



    /**
     * These editor helpers are private to the companion, so only code inside this class, such as
     * ChoiceLabelClickListener, can call them.
     */
    companion object{
        //This function opens the input field
        private fun openAnswerEditor(assessment: AdminAssessment, answerView: MathView?, labelView:TextView){

            //show keyboard for the focused view
            val focusedView: View? = assessment.currentFocus
            // The keyboard is requested only when some view already has focus; with nothing
            // focused, no keyboard is asked for.
            if (focusedView != null) {
                val keyboard: InputMethodManager? = assessment.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                keyboard?.showSoftInput(focusedView, InputMethodManager.SHOW_IMPLICIT)
            }

           //Show input views, fill edit text, attach inputWatcher and the FAB click listener
            val inputLayout = assessment.findViewById<NestedScrollView>(R.id.admin_input_layout)

            // The editor panel is shown before it is filled, and it stays visible until
            // closeAnswerEditor sets it back to GONE.
            inputLayout.visibility = View.VISIBLE
            val editText = assessment.findViewById<TextInputLayout>(R.id.admin_assessment_input).editText
            editText?.text?.clear()

            // The editor starts from the target MathView's current text. For example, opening the
            // question loads whatever admin_question_display shows.
            editText?.setText(answerView?.text)

                // The label goes to the watcher. The target view, the edit text and the watcher go
                // to the FAB listener. setOnClickListener replaces the FAB's previous listener, so
                // only the latest target's listener stays on it.
                val inputWatcher = MathInputWatcher(assessment, labelView)
                editText?.addTextChangedListener(inputWatcher)

            assessment.findViewById<FloatingActionButton>(R.id.admin_submit_input).setOnClickListener(SubmitInputClickListener(assessment, answerView, editText, inputWatcher))
        }

        //This function closes the answer input field
        private fun closeAnswerEditor(assessment: AdminAssessment){
            //Close keyboard, clear edit text and hide input views
            val editText = assessment.findViewById<TextInputLayout>(R.id.admin_assessment_input).editText
            // hideSoftInputFromWindow needs a window token, taken here from whichever view holds
            // focus; with no focused view, the keyboard is left as it is.
            val focusedView = assessment.currentFocus
            if (focusedView != null){
                val keyboard = assessment.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                keyboard.hideSoftInputFromWindow(focusedView.windowToken, 0)
            }
            editText?.text?.clear()
            // GONE also removes the panel from the layout, so it takes no space while closed.
            assessment.findViewById<NestedScrollView>(R.id.admin_input_layout).visibility = View.GONE
        }
    }

    /**
     * Builds a fresh dialog on each tap: a title field plus one radio button for each of the
     * topic's videos. ADD pushes the title and the chosen video to exe_vid_map.
     */
    class AddExerciseClickListener(private val assessment: AdminAssessment) : View.OnClickListener{
        override fun onClick(v: View?) {
            //Inflate Add exercise Layout
            val inflater = assessment.layoutInflater
            val dialogView = inflater.inflate(R.layout.add_exercise_layout, null)

            val exerciseEditText = dialogView.findViewById<EditText>(R.id.exercise_editable)
            val videoRadioGroup = dialogView.findViewById<RadioGroup>(R.id.video_group)

            // The cast fails if the topic or its videos list is null, or if the list is not an
            // ArrayList.
            val videos = assessment.topic?.videos as ArrayList<Video>

            // Button ids run from 1 to n in list order so a checked id maps straight back to its
            // video.
            var radioId = 0;
            for(video in videos){
                val radioButton = RadioButton(assessment)
                radioId++;
                radioButton.id = radioId
                radioButton.text = video.lessonTitle
                videoRadioGroup.addView(radioButton)
            }

            videoRadioGroup.setOnCheckedChangeListener(object :RadioGroup.OnCheckedChangeListener{
                override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                    // Subtracting one undoes the numbering above. For example, the third video's
                    // button has id 3, giving index 2. Its id and title go to the activity for the
                    // ADD check and the write.
                    val index = checkedId-1
                    val video = videos[index]
                    assessment.videoId = video.lessonId
                    assessment.videoTitle = videos[index].lessonTitle

                }
            })



            MaterialStyledDialog.Builder(assessment).apply {
                setCustomView(dialogView, 0, 0, 0, 0)
                setStyle(Style.HEADER_WITH_TITLE)
                setTitle("Add new exercise title")
                setNegativeText("CANCEL")
                onNegative(object : MaterialDialog.SingleButtonCallback {
                    override fun onClick(
                        dialog: MaterialDialog,
                        which: DialogAction
                    ) {
                        // Removes the buttons and sets a listener that matches the one above, then
                        // cancels the dialog.
                        videoRadioGroup.removeAllViews()
                        videoRadioGroup.setOnCheckedChangeListener(null)
                        videoRadioGroup.setOnCheckedChangeListener(object :RadioGroup.OnCheckedChangeListener{
                            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                                val index = checkedId-1
                                val video = videos[index]
                                assessment.videoId = video.lessonId
                                assessment.videoTitle = videos[index].lessonTitle

                            }
                        })
                        dialog.cancel()
                    }
                })
                setPositiveText("ADD")
                onPositive(object : MaterialDialog.SingleButtonCallback {
                    override fun onClick(
                        dialog: MaterialDialog,
                        which: DialogAction
                    ) {

                        val editable = exerciseEditText.text
                        // The typed title is stored on the activity even when the check below
                        // fails.
                        assessment.exerciseTitle = editable.toString()
                        // Needs a non-empty title and a video picked in this dialog or kept from
                        // an earlier one.
                        if (editable.isNotEmpty() && assessment.videoTitle.isNotEmpty() && assessment.videoId.isNotEmpty()){
                            // The keys match those the exe_vid_map listener reads: exeTitle,
                            // vidTitle and vidId.
                            val exerciseMap = hashMapOf("exeTitle" to assessment.exerciseTitle, "vidTitle" to assessment.videoTitle, "vidId" to assessment.videoId)
                            // Each entry gets a new push key. The value listener on
                            // exerciseVideoRef then rebuilds the spinner list so the new entry
                            // appears.
                            assessment.exerciseVideoRef.push().setValue(exerciseMap).addOnSuccessListener(object : OnSuccessListener<Void>{
                                override fun onSuccess(unused: Void?) {
                                    Toast.makeText(assessment, "${assessment.exerciseTitle} added successfully.", Toast.LENGTH_LONG).apply {
                                        show()
                                        show()
                                    }
                                }
                            }).addOnFailureListener(object : OnFailureListener{
                                override fun onFailure(exception: java.lang.Exception) {
                                    // The failure's message is shown as is, so the admin sees why
                                    // the entry was not added.
                                    Toast.makeText(assessment, exception.message.toString(), Toast.LENGTH_LONG).apply {
                                        show()
                                        show()
                                    }
                                }
                            })
                        }else{
                            Toast.makeText(assessment, "Please provide the exercise title", Toast.LENGTH_LONG).apply {
                                show()
                                show()
                            }
                        }
                    }
                })
            }.show()
        }
    }




}
