/*
 * Shows a comment list in an XListView where each row stands for one avatar URL in the avatarUrls
 * array. Rows load their avatar as a circular image through the shared imageOptions. Every row's
 * report button opens ReportActivity.
 */
package com.qk.zhiqin.ui_news;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseActivity;
import com.qk.zhiqin.view.XListViewUtils.XListView;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 评论页面
 */
public class CommentActivity extends BaseActivity {

    private XListView listView;
    private ImageOptions imageOptions;
	/**
	 * The list has one row per entry here, in this order, so adding or removing entries changes
	 * the comment count directly.
	 */
	private String[] avatarUrls = {"http://v1.qzone.cc/avatar/201408/17/14/22/53f04a277d3dd110.jpg%21200x200.jpg",
			"http://p.3761.com/pic/12461391736719.png",
			"http://up.qqjia.com/z/14/tu17249_15.jpg",
								"http://t.388g.com/uploads/160604/4-1606041140461W.jpg",
								"http://www.itouxiang.net/uploads/allimg/20160610/vjwushsi1ee481924.jpg",
								"http://v1.qzone.cc/avatar/201303/19/20/08/514855412adda984.jpg%21200x200.jpg",
								"http://p1.qzone.la/upload/6/msdzf4zj.jpg",
								"http://p1.qzone.la/upload/7/ren1bn5w.jpg",
								"http://p1.qzone.la/upload/8/uqxwigve.png",
								"http://p1.qzone.la/upload/9/zfwawkfi.jpg"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);

        // Circular, center-cropped avatars with the default head image shown while loading and
        // when a download fails.
        imageOptions = new ImageOptions.Builder()
                .setIgnoreGif(false)
                /**图像的缩放方式**/
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                /**下载失败显示的图片**/
                .setFailureDrawableId(R.mipmap.default_head)
                /**下载中显示的图片**/
                .setLoadingDrawableId(R.mipmap.default_head)
				.setCircular(true)//圆形显示
                .setCrop(true)
                .build();

		listView = (XListView) findViewById(R.id.comment_lv);

		// The adapter reads imageOptions and avatarUrls from the activity, so the options must be
		// built before this line.
		listView.setAdapter(new CommentAdapter());
    }

    /**
     * 点击事件相关
     */
    public void onTabClick(View view) {
        finish();
    }

	class CommentAdapter extends BaseAdapter{
		public String getUrl(int position) {
			// Positions come from the list and always lie within 0 to getCount() - 1, so indexing
			// the array directly stays in range.
			return avatarUrls[position];
		}

		@Override
		public int getCount() {
			return avatarUrls.length;
		}

		@Override
		public Object getItem(int position) {
			return getUrl(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a new row on every call and ignores convertView, so each bind also
			// re-attaches the image load and the click listener.
			View view = View.inflate(getApplicationContext(), R.layout.comment_item, null);

			ImageView imageView = (ImageView) view.findViewById(R.id.user_head);
			x.image().bind(imageView, getUrl(position), imageOptions);

			view.findViewById(R.id.comment_report).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens the report screen with no extras, so it is not told which comment was
					// reported.
					startActivity(new Intent(CommentActivity.this, ReportActivity.class));
				}
			});
			return view;
		}
	}
}
