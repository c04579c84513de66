/*
 * Binds an array of answer models to list rows that each show a title, a description and, when the
 * answer has a non-empty image path, a bitmap decoded for a 65 dp square. getView recycles rows: a
 * new row is inflated once and tagged with a ViewHolder, and later calls reuse that holder. The
 * holder's getters find each child view on first use and cache it. Rows are read straight from the
 * array given at construction, by position.
 */
package com.lorsatra.puchar.views.util;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorsatra.puchar.models.AnswerModel;
import com.lorsatra.puchar.views.R;

public class VProbeAnswersListAdapter extends ArrayAdapter<AnswerModel> {
    /**
     * Same array reference handed to the superclass; getView indexes it directly, so position must
     * lie within its length.
     */
    private AnswerModel[] items;
    private Context appCtx;

    public VProbeAnswersListAdapter(Context context, int textViewResourceId, AnswerModel[] objects, LayoutInflater inflater) {
        super(context, textViewResourceId, objects);
        appCtx = context;
        items = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        // The inflater comes from the stored context on every call.
        LayoutInflater inflater = (LayoutInflater) appCtx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder vHolder;

        // A null convertView means there is no row to recycle, so a row is inflated and its holder
        // attached as the tag for later reuse.
        if(rowView == null) {
            rowView = inflater.inflate(R.layout.probe_answer_item, null);
            vHolder = new ViewHolder(rowView);
            rowView.setTag(vHolder);
        }
        else {
            vHolder = (ViewHolder) rowView.getTag();
        }

        AnswerModel entry = items[position];
        vHolder.getTitle().setText(entry.getName());
        vHolder.getDescription().setText(entry.getDesc());

        // an empty URL means the answer has no image
        if(!entry.getUrl().equals("")) {
            // This pixel size is passed as both target width and height to the cache manager's
            // decode call.
            int sideLength = VAbstractView.convertDpToPixel(65);
            vHolder.getImage().setVisibility(View.VISIBLE);
            vHolder.getImage().setImageBitmap(ImageCacheManager.getCacheManager().
                                       decodeSampledBitmapFromPath(entry.getUrl(),
                                               sideLength,
                                               sideLength));

            vHolder.getImage().setImageURI(Uri.parse(entry.getUrl()));
        }
        else {
            // GONE also clears the image slot of a recycled row that showed an image, and the slot
            // takes no space.
            vHolder.getImage().setVisibility(View.GONE);
        }

        return rowView;
    }

    /**
     * Per-row cache of child views; each getter calls findViewById only while its field is still
     * null.
     */
    private class ViewHolder {
        private View view;

        private TextView mainText = null;
        private TextView secText = null;
        private ImageView image = null;

        public ViewHolder(View view) {
            this.view = view;
        }

        public ImageView getImage() {
            if(image == null) {
                image = (ImageView) view.findViewById(R.id.poll_answer_image);
            }
            return image;
        }

        public TextView getTitle() {
            if(mainText == null) {
                mainText = (TextView) view.findViewById(R.id.poll_answer_title);
            }
            return mainText;
        }

        public TextView getDescription() {
            if (secText == null) {
                secText = (TextView) view.findViewById(R.id.poll_answer_description);
            }
            return secText;
        }
    }
}
