/*
 * A full-screen comment popup: a text box, a send button and, unless disabled, buttons for picking
 * a photo or a video. A picked file's path goes to setMediaData or setVideoData, which store the
 * path and its original pixel size and show an 80dp-wide preview that the delete button clears.
 * Send passes the text, media path, width and height to the Callback, and is refused with a
 * message when the text is empty. init must run after the content view exists, and each
 * showPopupWindow clears the text, preview and media path.
 */
package com.zalvora.easybeauty.doctor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.ShopHelper;
import com.base.zalvora.widget.BaseFullScreenFloat;
import com.lling.photopicker.PhotoPickerActivity;

public class MessageFloat extends BaseFullScreenFloat {
    /**
     * Receiver for the send action; with no callback set, tapping send does nothing beyond the
     * empty-text check.
     */
    Callback callback;
    EditText editText;
    FrameLayout imageLayout;
    ImageView image;

    public Callback getCallback() {
        return callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback{
        void send(String content,String media,int width,int height);
    }

    /**
     * Path of the attached picture or video; showPopupWindow and delete reset it to an empty
     * string, and it is null until either of those runs.
     */
    String media;
    /**
     * Original pixel size of the last attached media; clearing the attachment does not reset
     * these.
     */
    int width;
    int height;

    public void setShowMedia(boolean showMedia) {
        this.showMedia = showMedia;
    }

    /**
     * Read only inside init, so it must be set before init to hide the media buttons.
     */
    boolean showMedia=true;
    public MessageFloat(Context context) {
        super(context);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_doctor_message_float);
    }

    /**
     * Looks up views from the content view and wires the listeners, so it needs
     * onCreateContentView to have produced the layout and must be called before the popup is used.
     */
    public void init(){
        View contentView = getContentView();
        editText=(EditText)contentView.findViewById(R.id.input);
        TextView send=(TextView)contentView.findViewById(R.id.send);
        imageLayout=(FrameLayout)contentView.findViewById(R.id.imageLayout);
        image=(ImageView)contentView.findViewById(R.id.image);
        ImageView delete=(ImageView)contentView.findViewById(R.id.delete);
        ImageView imageb=(ImageView)contentView.findViewById(R.id.picture);
        ImageView videob=(ImageView)contentView.findViewById(R.id.video);
        if (!showMedia){
            imageb.setVisibility(View.GONE);
            videob.setVisibility(View.GONE);
        }
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str=editText.getText().toString();
                // Empty input only shows a message and keeps the popup open.
                if (ShopHelper.isEmpty(str)){
                   ShopHelper.showMessage(getContext(),"评论内容不能为空");
                }else{
                      if (callback!=null){
                          callback.send(str,media,width,height);
                      }
                }
            }
        });
        imageb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), PhotoPickerActivity.class);
                intent.putExtra("is_show_camera", true);
                intent.putExtra("select_mode", 0);
                intent.putExtra("max_num", 1);
                // Opens the photo picker with the camera allowed and at most one picture; the
                // result comes back to the launching activity's onActivityResult with request code
                // 100.
                getContext().startActivityForResult(intent,100);
            }
        });
        videob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("video/*");
                // Opens the system picker for any video type; its result is delivered with request
                // code 66.
                getContext().startActivityForResult(intent, 66);
            }
        });
    }

    /**
     * Decodes the whole picture at the given path, keeps its full size for send, and shows a
     * preview 80dp wide with the same proportions.
     */
    public void setMediaData(String path){
        View contentView = getContentView();
        media=path;
        final FrameLayout imageLayout=(FrameLayout)contentView.findViewById(R.id.imageLayout);
        final ImageView image=(ImageView)contentView.findViewById(R.id.image);
        ImageView delete=(ImageView)contentView.findViewById(R.id.delete);
        Bitmap bitmap=BitmapFactory.decodeFile(path);
       int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int previewWidth = ShopHelper.dp2px(80);
        // For example, with a 240-pixel preview width and a 1200x900 picture, the scale is 0.2, so
        // the preview is 240x180.
        float scale=(float)previewWidth/(float)w;

       this.width=w;
       this.height=h;
        Matrix matrix = new Matrix();
        matrix.postScale(scale,scale);

        image.setImageBitmap(Bitmap.createScaledBitmap(bitmap, previewWidth, (int) (h * scale), true));
        imageLayout.setVisibility(View.VISIBLE);
        // Deleting clears the path and hides the preview; width and height keep their last values.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                media="";
                imageLayout.setVisibility(View.GONE);
                image.setBackgroundResource(0);
            }
        });
    }

    /**
     * Same as setMediaData, but the preview and stored size come from a frame read out of the
     * video at the given path.
     */
    public void setVideoData(String path){
        View contentView = getContentView();
        media=path;
        final FrameLayout imageLayout=(FrameLayout)contentView.findViewById(R.id.imageLayout);
        final ImageView image=(ImageView)contentView.findViewById(R.id.image);
        ImageView delete=(ImageView)contentView.findViewById(R.id.delete);
        Bitmap thumb=getVideoThumb(path);
        int w = thumb.getWidth();
        int h = thumb.getHeight();
        int previewWidth = ShopHelper.dp2px(80);
        float scale=(float)previewWidth/(float)w;

        this.width=w;
        this.height=h;
        Matrix matrix = new Matrix();
        matrix.postScale(scale,scale);

        image.setImageBitmap(Bitmap.createScaledBitmap(thumb, previewWidth, (int) (h * scale), true));
        imageLayout.setVisibility(View.VISIBLE);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                media="";
                imageLayout.setVisibility(View.GONE);
                image.setBackgroundResource(0);
            }
        });
    }

    /**
     * Returns a representative frame chosen by MediaMetadataRetriever. Errors from setDataSource
     * or the frame read reach the caller, but the retriever is released either way.
     */
    private Bitmap getVideoThumb(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.getFrameAtTime();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                // Nothing more to do once the frame has been read.
            }
        }
    }

    @Override
    public void showPopupWindow() {
        // Resets state after the base class shows the window, so each opening starts with empty
        // text and no attachment; the null checks cover a popup shown before init.
        super.showPopupWindow();
        if (editText!=null){
            editText.setText("");
        }
        if (imageLayout!=null){
            imageLayout.setVisibility(View.GONE);
        }
        if (image!=null){
            image.setBackgroundResource(0);
        }
        media="";
    }
}
