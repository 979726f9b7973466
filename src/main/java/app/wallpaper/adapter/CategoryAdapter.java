/*
 * Lists categories as rows, each showing a type tag, a name, a lock icon and a horizontal strip of
 * thumbnails served by its own CategoryImageAdapter, with an ad row after every three or five
 * categories depending on a GrayStatus flag. Each holder is built once with its strip, spacing and
 * label, and bindItem then fills in the category for the row position. Tapping the more link reads
 * that position back from the link's tag.
 */
package app.wallpaper.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import com.belnenor.videos.amazing.wallpapers.R;
import com.belnenor.videos.amazing.wallpapers.activity.CategoryListActivity;
import com.belnenor.videos.amazing.wallpapers.network.entity.CategoryBean;
import com.belnenor.videos.amazing.wallpapers.network.entity.GrayStatus;

import app.config.ConfigKeys;
import app.storage.AppUtils;
import app.storage.PrefsManager;
import app.widget.SpaceItemDecoration;

public class CategoryAdapter extends AdWrapperAdapter<CategoryBean> {
    public Fragment fragment;

    public CategoryAdapter(boolean noAds, Fragment fragment) {
        super(noAds, fragment.getContext(), "1007",R.string.gms_native_category,R.string.fb_native_category);
        this.fragment = fragment;
        AppUtils.dpToPx(this.fragment.getContext(), 8.0F);
    }

    @Override
    public int getAdInterval() {
        return GrayStatus.cate_list_page_ads ? 3 : 5;
    }

    @Override
    public BaseViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_wallpaper, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public BaseViewHolder createAdHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wallpaper_ad, parent, false);
        return new AdViewHolder(view);
    }

    // Category list - view holder
    public class CategoryViewHolder extends BaseViewHolder {
        public TextView typeView;
        public TextView nameView;
        public TextView moreView;
        public ImageView labelView,lockView;
        public RecyclerView recyclerView;

        public CategoryImageAdapter imageAdapter;
        public LinearLayoutManager linearLayoutManager;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            typeView = itemView.findViewById(R.id.tv_type);
            nameView = itemView.findViewById(R.id.tv_name);
            moreView = itemView.findViewById(R.id.tv_more);
            labelView = itemView.findViewById(R.id.iv_label);
            lockView = itemView.findViewById(R.id.iv_lock);

            // Math.random()*10 + 1 falls in [1, 11), so the cast yields 1 to 10 and each label has
            // even odds; the label is picked once per holder, so a recycled holder keeps it for
            // whatever category it shows next.
            int random = (int)(Math.random()*10 + 1);
            if(random%2 ==0 ){
                labelView.setImageResource(R.drawable.ic_category_hot);
            }else{
                labelView.setImageResource(R.drawable.ic_category_new);
            }
            recyclerView = itemView.findViewById(R.id.recycler_view);
            moreView.setOnClickListener(this::onClick);
            linearLayoutManager = new LinearLayoutManager(fragment.getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);// 横向显示
            // Each row holder owns its own thumbnail adapter, which bindItem refills through
            // setCategory.
            imageAdapter = new CategoryImageAdapter(fragment,false);

            // Added only here, once per holder, so rebinding never stacks extra spacing.
            recyclerView.addItemDecoration(new SpaceItemDecoration(AppUtils.dpToPx(fragment.getContext(), 8.0F)));

            //适配recyclerview
            recyclerView.setHasFixedSize(true);//固定宽高，提升效率
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(imageAdapter);//适配器
        }

        @Override
        public void bindItem(int position) {
            // Set before the null check so the more link always carries the current row position.
            moreView.setTag(position);
            CategoryBean category = getItem(position);
            if (category == null) {
                return;
            }
            imageAdapter.setCategory(category);
            // A category counts as locked until its own pref is stored as false.
            boolean locked = PrefsManager.getInstance().getBoolean("ad_category_" + category.getCate_id(), true);
            lockView.setVisibility(locked ? View.VISIBLE : View.GONE);
            // Either global unlock pref hides the lock whatever the category pref says.
            if(PrefsManager.getInstance().getBoolean(ConfigKeys.removeAllAds,false)|| PrefsManager.getInstance().getBoolean(ConfigKeys.unlockAllWallpaper,false)){
                lockView.setVisibility( View.GONE);
            }
            typeView.setText("#"+category.getW_type().toUpperCase()+"#");
            String name = category.getCate_name();
            if(!TextUtils.isEmpty(name) && name.contains("#")){
                // A name holding '#' must split into at least three parts; '#3D#Ocean' splits to
                // '', '3D', 'Ocean' and shows 'Ocean'.
                name = name.split("#")[2];
            }
            nameView.setText(name);
        }
        public void onClick(View view) {
            int position = (int) view.getTag();
            CategoryBean category = getItem(position);
            if(category ==null) return;
            // Opens the category list screen from the fragment for this category.
            CategoryListActivity.startCategoryList(fragment, 8, category);
        }
    }

}
