/*
 * Saves one DocRecord through DocDao on a background thread and reports the outcome on the main
 * thread. A row id other than -1 posts a "Finished Downloading" notification whose text is the
 * record's type, and -1 shows a short error toast. The DAO comes from the shared database in
 * DatabaseHolder when the task is constructed. The context is kept so the notification and toast
 * can use it after the insert.
 */
package app.download2;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.Toast;

import app.dto.DocRecord;

import com.jalnelor.figtreeaccess.R;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import java.util.Random;

public class InsertDocTask extends AsyncTask<Void, Void, Long> {


    public Context context;
    public DocRecord doc;
    public DocDao dao;


    public InsertDocTask(Context context, DocRecord doc) {
        // If no database exists yet, it is built here on the thread that constructs the task, not
        // in doInBackground.
        dao = DatabaseHolder.getDatabase(context).docDao();
        this.context = context;
        this.doc = doc;
    }

    @Override
    public Long doInBackground(Void... voids) {
        return dao.insertDoc(doc);
    }

    @Override
    public void onPostExecute(Long rowId) {
        if (rowId != -1) {
            String type = doc.type;
            // nextInt(15) gives 0 to 14, so ids fall in 65 to 79; two downloads drawing the same
            // id make the later notification replace the earlier one.
            int notificationId = new Random().nextInt(15) + 65;


            //************* NOTIFICATION
            String CHANNEL_ID_DOWNLOAD = "Figtree Download";

            // Channels exist only from API 26, and this channel id must match the one given to the
            // builder below for the notification to be posted on those versions.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                NotificationChannel downloadChannel = new NotificationChannel(CHANNEL_ID_DOWNLOAD,
                        "Oakmere Channel", NotificationManager.IMPORTANCE_DEFAULT);
                downloadChannel.setDescription("Downloading videos and pdfs");
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.createNotificationChannel(downloadChannel);
            }
            String title = "Finished Downloading";
            String subTitle = type;


            NotificationCompat.BigTextStyle style;
            String bigText = "Oakmere Academy";
            style = new NotificationCompat.BigTextStyle().bigText(bigText);


            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID_DOWNLOAD);
            builder.setSmallIcon(R.drawable.ic_cloud_done_black_24dp);
            builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);

            Drawable vectorDrawable = ContextCompat.getDrawable(context, R.mipmap.ic_launcher);

           // The launcher drawable is drawn into a 60x60 bitmap because setLargeIcon takes a
           // Bitmap; setBounds makes the drawing fill that whole area.
           Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);

            vectorDrawable.setBounds(0, 0, 60, 60);
            vectorDrawable.draw(canvas);

            builder.setLargeIcon(bitmap);

            builder.setContentTitle(title);
            builder.setContentText(subTitle);
            builder.setStyle(style);


            NotificationManagerCompat.from(context).notify(notificationId, builder.build());

        } else {
            Toast.makeText(context, "Something wrong", Toast.LENGTH_SHORT).show();
        }
    }

}
