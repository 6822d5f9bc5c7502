/*
 * Runs a timed quiz over a shuffled list of assessments passed in the launching intent, asking at
 * most ten of them one at a time. Picking an answer through AnswerAdapter's callback reveals the
 * navigation bar, and the next button grades that answer, files the question as correct or wrong,
 * and either advances or finishes. On the last question it saves a MediaItem with the score, the
 * timing and the titles of right and wrong questions to Realm, then shows a full-screen result
 * dialog. The chips in the progress group mirror the question positions, so their indices must
 * stay aligned with currentIndex.
 */
package com.jalnelor.figtreeaccess.Activities

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.course.AnswerAdapter
import app.course.AssessmentResultAdapter
import app.dto.Assessment
import app.dto.MediaItem
import app.dto.Answer
import app.upload.CopyToRealmTransaction
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog
import com.github.javiersantos.materialstyleddialogs.enums.Style
import kotlin.math.roundToInt
import com.jstarczewski.pc.mathview.src.TextAlign

import com.jalnelor.figtreeaccess.R
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.jstarczewski.pc.mathview.src.MathView

import io.realm.Realm

import kotlinx.android.synthetic.main.activity_assessment.*

import java.util.Collections

/**
 * Quiz screen that also serves as the answer listener for every AnswerAdapter it creates.
 */
class AssessmentActivity : AppCompatActivity(), AnswerAdapter.OnAnswerSelectedListener {
    /**
     * Position of the shown question in the shuffled assessments list, which is also the index of
     * its progress chip.
     */
    private var currentIndex = 0
    private var finishTime: Long = 0
    private lateinit var nextButton: MaterialButton
    private lateinit var navigationContainer: LinearLayout
    /**
     * Only assigned in onAnswerSelected, which is the only thing that makes the next button
     * visible, so grading never reads it before an answer is picked.
     */
    private lateinit var chosenAnswer: Answer
    private lateinit var currentAssessment: Assessment
    /**
     * Questions in the order they were graded, used for the saved title strings, the counts and
     * the result list.
     */
    private var correctAnswers: ArrayList<Assessment> = arrayListOf()
    private var wrongAnswers: ArrayList<Assessment> = arrayListOf()
    private var assessments: ArrayList<Assessment> = arrayListOf()
    private var videoId: String = ""
    private var exerciseId: String = ""
    /**
     * Taken when the activity object is constructed, so the saved duration also counts the time
     * spent setting up the screen.
     */
    private var startTime: Long =System.currentTimeMillis()
    /**
     * Backing list for the answer adapter; showQuestion clears and refills it for each question.
     */
    private var answers: ArrayList<Answer> = arrayListOf()
    /**
     * Puts the picked label in the assessment's footer, keeps the answer for grading and shows the
     * next button. Picking again before pressing next just replaces the choice.
     */
    override fun onAnswerSelected(answer: Answer) {
        currentAssessment.footer=answer.label
        chosenAnswer=answer
        navigationContainer.visibility = View.VISIBLE
    }
    /**
     * Needs a chip at position, so position must be below the number of chips made in onCreate.
     */
    private fun showQuestion(position: Int) {
        val chip = assessment_progress_group.getChildAt(position) as Chip
        chip.setChipBackgroundColorResource(R.color.colorAccent)
        assessment_progress_group.clearCheck()
        YoYo.with(Techniques.Landing)
            .duration(1000)
            .playOn(question_display)
        currentIndex = position
        currentAssessment = assessments[position]
        question_display.setText(currentAssessment.question)
        // Shuffles the assessment's own item list in place, so the answer order changes each time
        // a question is shown.
        Collections.shuffle(currentAssessment.items)

        answers.clear()
        answers.addAll(currentAssessment.items)
        // A new adapter is attached for each question instead of notifying the old one of the
        // refilled list.
        val adapter = AnswerAdapter(this, answers, this)
        answer_list.adapter = adapter

    }

    /**
     * Nothing is saved before the last question is graded, so choosing Exit here drops every
     * answer given so far.
     */
    override fun onBackPressed() {
        // exit confirmation: title, message, icon, header style, positive and negative buttons
        val dialogBuilder = MaterialStyledDialog.Builder(this)
        dialogBuilder.title = "Exit Assessment ?"
        dialogBuilder.description = "Exiting the assessment without answering all questions will result in you losing all progress. \nDo you still want to exit ?"
        val icon=ContextCompat.getDrawable(this,R.drawable.exit_warning)
        dialogBuilder.iconDrawable = icon!!
        dialogBuilder.setStyle(Style.HEADER_WITH_ICON)
        dialogBuilder.positive = "Exit"
        dialogBuilder.positiveCallback = object : MaterialDialog.SingleButtonCallback {
            override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                finish()
            }

        }
        dialogBuilder.negative = "Stay"
        dialogBuilder.show()

    }
    /**
     * Reads the assessment list and the two ids from the intent, builds one numbered chip per
     * question to ask, shuffles the questions and shows the first. Grading and the finish flow all
     * live in the next button's listener.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_assessment)
        val window: Window = window
        window.statusBarColor = ContextCompat.getColor(this, R.color.black)
        assessments=intent.getParcelableArrayListExtra("assessments")
        videoId=intent.getStringExtra("videoId")
        exerciseId=intent.getStringExtra("exerciseId")

        answer_list.layoutManager = LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false)
        answer_list.adapter = AnswerAdapter(this, answers, this)

        nextButton = next_fab

        navigationContainer = assessment_navigation_container

        question_display.apply {
            setTextAlign(TextAlign.LEFT)
            setTextZoom(75)
            setTextColor("white")
            setBackgroundColor("#2C2626")
            setTextAlign(TextAlign.CENTER)
        }
        // Caps the quiz at ten questions: 7 assessments give total 7, while 15 give total 10 and
        // the last 5 after shuffling are never asked.
        val total: Int = if (assessments.size < 10) {
            assessments.size
        } else {
            10
        }
        // Chips are labelled 1 to total, so chip i-1 belongs to question i.
        for (i in 1..total) {
            intent.putExtra("assessments", assessments)
            val chip = Chip(this, null).apply {
                setText("" + i)
                setTextAlignment(View.TEXT_ALIGNMENT_CENTER)
                setChipBackgroundColorResource(R.color.secondary_text_color)
            }
            assessment_progress_group.addView(chip)
        }
        // Shuffled only after the chips are made, which is fine because chips carry numbers, not
        // titles.
        Collections.shuffle(assessments)
        showQuestion(currentIndex)
        nextButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The correct flag on the picked answer decides correctness. Each question lands
                // in exactly one of the two lists.
                if (chosenAnswer.correct) {
                    currentAssessment.done = true
                    correctAnswers.add(currentAssessment)
                } else {
                    currentAssessment.done = false
                    wrongAnswers.add(currentAssessment)
                }
                // True once the question at index total-1 has been graded; with total 10 that
                // happens on the tenth press.
                if (currentIndex >= total - 1) {

                    finishTime=System.currentTimeMillis()
                    // Score is a percentage of total, not of the full list: 2 right out of 3 gives
                    // 66.67, which rounds to 67.
                    val score = (correctAnswers.size.toDouble() / total) * 100.0
                    val roundedScore = score.roundToInt()
                    var correctTitles = ""
                    var wrongTitles = ""

                    // Each title is prefixed with "@", so titles A and B become "@A@B" and an
                    // empty list gives an empty string.
                    for(correct in correctAnswers){
                        correctTitles+="@"+ correct.title
                    }

                    for(wrong in wrongAnswers){
                        wrongTitles+="@"+ wrong.title
                    }
                    val item = MediaItem()
                    item.exerciseId = exerciseId
                    item.startTime = startTime.toString()
                    item.endTime = finishTime.toString()
                    item.score = roundedScore
                    item.correctlyAnswered = correctTitles
                    item.wronglyAnswered = wrongTitles
                    item.timestamp = finishTime
                    // The instance is closed in finally so it is released even if starting the
                    // transaction throws.
                    val realm = Realm.getDefaultInstance()
                    try {
                        realm.executeTransactionAsync(CopyToRealmTransaction(item))
                    } finally {
                        realm.close()
                    }


                    // Theme_Light with no title feature makes the result dialog fill the screen.
                    val dialog = Dialog(this@AssessmentActivity, android.R.style.Theme_Light)
                    val dialogView =
                        LayoutInflater.from(this@AssessmentActivity).inflate(R.layout.assessment_result_dialog, null)
                    // Counts show a placeholder until the rating animation ends and the real
                    // numbers are filled in.
                    dialogView.findViewById<TextView>(R.id.correct_answers_count).text ="... / $total"
                    dialogView.findViewById<TextView>(R.id.wrong_answers_count).text ="... / $total"
                    // Maps the share of correct answers onto five stars: 7 of 10 gives 3.5.
                    val rate = (correctAnswers.size.toFloat() / total) * 5
                    dialogView.findViewById<RatingBar>(R.id.score_rating).rating =rate
                    dialogView.findViewById<RecyclerView>(R.id.assessment_results_list).visibility = View.INVISIBLE
                    dialogView.findViewById<RecyclerView>(R.id.assessment_results_list).layoutManager =
                        LinearLayoutManager(this@AssessmentActivity)
                    val items = ArrayList<Assessment>()
                    items.addAll(correctAnswers)
                    items.addAll(wrongAnswers)
                    dialogView.findViewById<RecyclerView>(R.id.assessment_results_list).adapter   =
                        AssessmentResultAdapter(this@AssessmentActivity, items, videoId)
                    // Animates the bar's rating property from 0 up to rate over 3000 ms, before
                    // the counts and score are revealed.
                    val rateAnimator = ObjectAnimator.ofFloat( dialogView.findViewById<RatingBar>(R.id.score_rating),"rating",0f,rate)
                    rateAnimator.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator?) {

                        }

                        // Once the stars reach their final value, fills in the real counts and the
                        // rounded score, shakes the score line and fades in the graded list. That
                        // list is correct questions first, then wrong ones.
                        override fun onAnimationEnd(animation: Animator?) {

                            dialogView.findViewById<TextView>(R.id.correct_answers_count).text = "${correctAnswers.size} / $total"
                            dialogView.findViewById<TextView>(R.id.wrong_answers_count).text ="${wrongAnswers.size} / $total"
                            dialog.findViewById<TextView>(R.id.score_line).visibility = View.VISIBLE
                            dialogView.findViewById<TextView>(R.id.score_line).text = "$roundedScore %"
                            YoYo.with(Techniques.Shake).duration(3000)
                                .playOn(dialogView.findViewById<TextView>(R.id.score_line))
                            YoYo.with(Techniques.FadeIn)
                                .onStart({
                                    dialogView.findViewById<RecyclerView>(R.id.assessment_results_list).visibility =View.VISIBLE
                                }).duration(2300)
                                .playOn(dialogView.findViewById<RecyclerView>(R.id.assessment_results_list))

                        }

                        override fun onAnimationCancel(animation: Animator?) {

                        }

                        override fun onAnimationStart(animation: Animator?) {

                        }


                    })

                    rateAnimator.duration = 3000
                    rateAnimator.start()

                    // The close button is the only way out of the dialog, and it ends the
                    // activity.
                    dialogView.findViewById<ImageButton>(R.id.close_assessment).setOnClickListener(object :
                        View.OnClickListener {
                        override fun onClick(v: View?) {
                            finish()
                        }
                    })



                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    dialog.setContentView(dialogView)
                    // Back and outside taps cannot dismiss the dialog, so the saved result is
                    // always followed by the close button.
                    dialog.setCancelable(false)
                    dialog.show()

                } else {
                    // Marks the answered question's chip white with green text before moving on;
                    // showQuestion then colors the next chip with the accent color.
                    val chip = assessment_progress_group.getChildAt(currentIndex) as Chip
                    chip.setChipBackgroundColorResource(R.color.colorWhite)
                    chip.setTextColor(ContextCompat.getColor(this@AssessmentActivity, R.color.green))
                    // showQuestion has already swapped in the next question before the slide-out
                    // starts, so the new content slides out and back in.
                    currentIndex++
                    showQuestion(currentIndex)
                    YoYo.with(Techniques.SlideOutLeft)
                        .duration(1000)
                        .playOn(findViewById<RecyclerView>(R.id.answer_list))
                    YoYo.with(Techniques.SlideOutLeft)
                        .duration(1000)
                        .playOn(question_display)

                    // The 1000 ms delay equals the slide-out duration, so each view slides back in
                    // just as it has left the screen.
                    YoYo.with(Techniques.SlideInRight)
                        .duration(1000)
                        .delay(1000)
                        .playOn(findViewById<RecyclerView>(R.id.answer_list))
                    YoYo.with(Techniques.SlideInRight)
                        .delay(1000)
                        .duration(1000)
                        .playOn(question_display)


                }
                // Hides the next button again so the next question needs a fresh answer before it
                // can be graded.
                navigationContainer.visibility = View.INVISIBLE
            }
        })
    }
}
