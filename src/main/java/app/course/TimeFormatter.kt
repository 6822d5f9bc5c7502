package app.course

/**
 * Turns the lesson list's marked-up times (":**120:00**") into plain text (":120:00").
 */
object TimeFormatter {
    fun format(text: String): String = text.replace("**", "")
}
