/*
 * Shows a list of Menu items as image rows with titles and sends row taps to ImageChooserFragment.
 * When the list has no more than fillScreenCount items, each holder's constructor splits the
 * parent's height evenly between rows. It writes the result into the adapter-wide fixedHeight and
 * rowHeight, which every holder then reads. Binding loads the row image and sets its margins. When
 * the last row of such a short list binds, it asks the fragment to lock its layout. A title line
 * limit is measured after the first layout pass, cached in maxLines and reused for rows bound
 * later.
 */
package core2.maz.com.core2.ui.themes.chooser;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.maz.customLayouts.image.MazImageView;

import core2.maz.com.core2.R;
import core2.maz.com.core2.data.api.AppFeedManager;
import core2.maz.com.core2.data.model.Menu;
import core2.maz.com.core2.managers.FontManger;
import core2.maz.com.core2.ui.themes.utilities.ThemeUtils;
import core2.maz.com.core2.utills.AppUtils;
import core2.maz.com.core2.utills.ImageCoverHandler;

import java.util.ArrayList;

public class ImageChooserAdapter extends RecyclerView.Adapter<ImageChooserAdapter.ChooserViewHolder> {
    private Context context;
    private ArrayList<Menu> menus;
    private int sectionIdentifier;
    private ImageChooserFragment recyclerFragment;
    private int screenWidth;
    private int fixedHeight;
    private int rowHeight;
    private int bottomMargin;
    private LayoutInflater inflater;
    private Typeface typeface;
    /**
     * A value of -1 means no limit has been measured yet. Once a layout listener sets it, every
     * later binding applies it before its own measurement.
     */
    private int maxLines = -1;
    /**
     * Becomes true the first time a row's title is hidden. From then on it stays true, so every
     * later row also shows no title.
     */
    private boolean isHideTitle = false;
    private int fillScreenCount;

    public ImageChooserAdapter(Context context, ArrayList<Menu> menus, int sectionIdentifier, ImageChooserFragment recyclerFragment, int screenWidth, int fillScreenCount, int fixedHeight) {
        this.context = context;
        this.menus = menus;
        this.sectionIdentifier = sectionIdentifier;
        this.recyclerFragment = recyclerFragment;
        this.screenWidth = screenWidth;
        this.fillScreenCount = fillScreenCount;
        this.fixedHeight = fixedHeight;
        // This is the height left for title text, which is the row height minus 50dp. For example,
        // fixedHeight 400px at density 2 gives 400 - 100 = 300px.
        this.rowHeight = fixedHeight - Math.round(AppUtils.dipToPixels(context, 50));
        // The 2dp gap placed below every row except the last.
        this.bottomMargin = Math.round(AppUtils.dipToPixels(context, 2));
        inflater = LayoutInflater.from(context);
        // If the font lookup throws, typeface stays null and titles keep the layout's default
        // font.
        if (!AppUtils.isEmpty(context)) {
            try {
                typeface = FontManger.getTypeface(FontManger.getPrimaryFontName(context));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    @Override
    public ChooserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.image_chooser_item, parent, false);
        // The parent is passed in so the holder can size the row from the parent's current height.
        return new ImageViewHolder(view, parent);
    }

    @Override
    public void onBindViewHolder(final ChooserViewHolder holder, int position) {
        if (holder instanceof ImageViewHolder) {
            ((ImageViewHolder) holder).setData(menus.get(position), ((getItemCount() - 1) == position) ? true : false);
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list reports zero rows.
        if (!AppUtils.isEmpty(menus) && menus.size() > 0) {
            return menus.size();
        } else {
            return 0;
        }
    }

    public class ChooserViewHolder extends RecyclerView.ViewHolder {

        public ChooserViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class ImageViewHolder extends ChooserViewHolder implements View.OnClickListener {
        @BindView(R.id.iv_chooser)
        MazImageView iv_chooser;
        @BindView(R.id.tv_chooser)
        TextView tv_chooser;
        @BindView(R.id.rel_img_chooser)
        RelativeLayout rel_img_chooser;
        @BindView(R.id.linLay_img_chooser)
        LinearLayout linLay_img_chooser;

        public ImageViewHolder(View itemView, ViewGroup parent) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            tv_chooser.setOnClickListener(this);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rel_img_chooser.getLayoutParams();

            // A short list fills the parent. For example, with parent height 1200px, 3 menus and
            // density 2, rowHeight = 1200/3 - 100 = 300 and fixedHeight = (1200 - 8)/3 = 397 under
            // integer division. The 8px is the two 2dp gaps between rows.
            if (!AppUtils.isEmpty(menus) && menus.size() <= fillScreenCount) {
                // These assignments overwrite adapter fields, so image loading and title measuring
                // in every holder use the new values.
                rowHeight = parent.getHeight() / menus.size() - Math.round(AppUtils.dipToPixels(context, 50));
                fixedHeight = (parent.getHeight() - Math.round(AppUtils.dipToPixels(context, 2 * (menus.size() - 1)))) / menus.size();

                params.height = fixedHeight;
                rel_img_chooser.setLayoutParams(params);

            } else {
                params.height = fixedHeight;
                rel_img_chooser.setLayoutParams(params);
            }
        }

        public void setData(final Menu menu, boolean isLast) {
            ThemeUtils.checkForOffline(menu.getIdentifier(), menu.getType(), linLay_img_chooser, itemView,
                    null, null, null);

            // The fragment calls run only when the last row of a short list binds, which is after
            // all the other rows have been set up.
            if (!AppUtils.isEmpty(menus) && menus.size() <= fillScreenCount && isLast) {
                recyclerFragment.fixedRecyclerView();
                recyclerFragment.fixedCoordinatorLayout(false);
            } else if (!AppUtils.isSmartPhone(context) && !AppUtils.isEmpty(menus) && menus.size() == (fillScreenCount + 1)) {
                recyclerFragment.fixToolbar();
                recyclerFragment.fixedCoordinatorLayout(false);
            }

            RecyclerView.LayoutParams reLParams = (RecyclerView.LayoutParams) linLay_img_chooser.getLayoutParams();
            // The last row gets no bottom margin, so the rows end flush with the bottom.
            reLParams.setMargins(0, 0, 0, isLast ? 0 : bottomMargin);
            linLay_img_chooser.setLayoutParams(reLParams);

            // Picks the image URL from the menu's available sizes that best matches screenWidth,
            // then loads it at screenWidth by fixedHeight.
            String imageUrl = ImageCoverHandler.getBestImageUrl(menu.getSizes(), screenWidth, menu.getImage());
            ImageCoverHandler.loadImage(menu.getImage(), imageUrl, iv_chooser, screenWidth, fixedHeight);

            iv_chooser.setContentDescription(menu.getImageAltTag());
            tv_chooser.setContentDescription(menu.getImageAltTag());

            Menu parent = AppFeedManager.getParent(menu.getIdentifier());

            // The title shows only if no earlier row hid titles and the menu's parent, if any,
            // does not hide them.
            if (!isHideTitle && (parent == null || !parent.isHideTitle())) {
                if (!AppUtils.isEmpty(typeface)) {
                    tv_chooser.setTypeface(typeface);
                }

                if (!AppUtils.isEmpty(menu.getTitle())) {
                    tv_chooser.setText(menu.getTitle());
                }

                if (maxLines != -1) {
                    tv_chooser.setMaxLines(maxLines);
                }

                // Line height is only reliable after layout, so the measurement waits for a layout
                // pass. The listener removes itself so it runs once per binding.
                tv_chooser.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        tv_chooser.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        float lineHeight = tv_chooser.getLineHeight();

                        // This is how many whole lines fit in rowHeight. For example, 300px / 40px
                        // gives 7 lines.
                        maxLines = (int) (rowHeight / lineHeight);

                        int paddingh = Math.round(AppUtils.dipToPixels(context, 25));
                        int paddingv = Math.round(AppUtils.dipToPixels(context, 5));

                        // When a single line is taller than rowHeight, the result is 0. In that
                        // case the text gets 25dp by 5dp padding and is forced to one line.
                        if (maxLines == 0) {
                            tv_chooser.setPadding(paddingh, paddingv, paddingh, paddingv);
                            maxLines = 1;
                        }
                        if (tv_chooser.getLineCount() != maxLines) {
                            // Posting defers the change until after the current layout callback
                            // returns.
                            new Handler().post(() -> tv_chooser.setMaxLines(maxLines));
                        }

                        if (maxLines == 1) {
                            new Handler().post(() -> tv_chooser.setSingleLine());
                        }
                    }
                });

                tv_chooser.setEllipsize(TextUtils.TruncateAt.END);
            } else {
                tv_chooser.setText("");
                isHideTitle = true;
            }
        }

        @Override
        public void onClick(View v) {
            // The position can be -1 while the list is changing, so the bounds check skips taps
            // that don't match a row.
            int pos = getAdapterPosition();

            if (pos < menus.size() && pos >= 0) {
                Menu menu = menus.get(pos);
                recyclerFragment.onRowClickedEvent(menu, pos, false);
            }
        }
    }

}
