/*
 * Inserts one Video through VideoDao off the main thread. Then, on the main thread, it shows a
 * long toast naming the lesson as ready when the row id is not -1, or a short error toast
 * otherwise.
 */
package app.download2;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import app.dto.Video;

public class ItemReadyTask extends AsyncTask<Void, Void, Long> {


    public Context context;
    public Video video;
    public final VideoDao dao;


    public ItemReadyTask(Context context, Video video) {
        dao = DatabaseHolder.getDatabase(context).videoDao();
        this.context = context;
        this.video = video;
    }

    @Override
    public Long doInBackground(Void... voids) {
        return dao.insertVideo(video);

    }

    @Override
    public void onPostExecute(Long rowId) {
        if (rowId!= -1){
            Toast.makeText(context, video.lessonTitle + " is ready to use", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(context, "Something wrong", Toast.LENGTH_SHORT).show();
        }
    }
}
