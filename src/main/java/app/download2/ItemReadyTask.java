package app.download2;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import app.dto.Video;

/**
 * Inserts one Video off the main thread and reports the result with a toast; -1 counts as failure.
 */
public class ItemReadyTask extends AsyncTask<Void, Void, Long> {


    public Context context;
    public Video item;
    public final VideoDao dao;


    public ItemReadyTask(Context context, Video item) {
        dao = DatabaseHolder.getDatabase(context).videoDao();
        this.context = context;
        this.item = item;
    }

    @Override
    public Long doInBackground(Void... voids) {
        return ((VideoDaoImpl) dao).insertVideo(item);

    }

    @Override
    public void onPostExecute(Long aLong) {
        if (aLong!= -1){
            // The literal 1 is the value of Toast.LENGTH_LONG.
            Toast.makeText(context, item.lessonTitle + " is ready to use", 1).show();
        } else {
            Toast.makeText(context, "Something wrong", Toast.LENGTH_SHORT).show();
        }
    }
}
