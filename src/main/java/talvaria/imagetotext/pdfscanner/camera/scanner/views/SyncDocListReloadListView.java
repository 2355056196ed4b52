/*
 * Shows a scrollable list of documents and folders, each held as a JSONObject in dataList, through
 * the inner DocListAdapter. The adapter picks a row kind for each position. A placeholder row
 * appears when there is nothing to show, an ad row appears when the object has "ad_po", and
 * otherwise the "is_folder" value gives 0 for a document row or 1 for a folder row. The edit, move
 * and search setters store their flag and then call notifyDataChanged, so every visible row is
 * rebound against the new flag. The placeholder and ad rows are inflated once and kept in fields
 * for reuse.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.views;

import app.util.ChannelUtils;
import cloud.belvenor.BelveNorManager;
import app.util.FileUtils;
import app.util.ImageUtils;
import app.util.PrefsUtils;
import app.util.ImageFileUtils;
import app.util.SkinUtils;
import app.settings.AppSettings;
import app.base2.VipConfig;
import app.config2.AdConfig;
import app.log.LogFacade;
import cloud.belvenor.CosUploader;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.camera.scanner.imagetotext.pdfcreator.R;
import com.obmeren.channel.activity.LibBaseActivity;
import com.obmeren.publicklib.PubBaseApplication;
import com.obmeren.publicklib.model.PubBaseMainActivity;
import com.obmeren.publicklib.model.PubDevice;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SyncDocListReloadListView extends SyncReloadListView
{

	/**
	 * Entries are read by key in getView: img, type_string, path, title, count, date, selected and
	 * tag for documents, is_folder for the row kind, and ad_po for ad rows.
	 */
	public ArrayList<JSONObject> dataList;
	/** The header row the screen adds, so the skin can be applied to it. */
	public View headerView;

	/**
	 * Listeners are attached only when a row view is first inflated, so a listener set after rows
	 * exist reaches only rows inflated later.
	 */
	public View.OnClickListener moreClickListener = null;
	public View.OnClickListener shareClickListener = null;
	public boolean              editMode;
	public boolean              isMove;
	public boolean              isSearch;

	public boolean getEditMode()
	{
		return editMode;
	}

	/**
	 * While editing, the bottom view is dimmed to 30% and its children are disabled; leaving edit
	 * mode restores full opacity and enables them.
	 */
	public void setEditMode(boolean editMode)
	{
		this.editMode = editMode;
		if (this.bottomView != null)
		{
			this.bottomView.setAlpha(editMode ? 0.3f : 1.0f);
			ImageFileUtils.setViewGroupEnabled((ViewGroup) bottomView, !this.editMode);
		}
		notifyDataChanged();
	}

	public void setIsMove(boolean move)
	{
		isMove = move;
		notifyDataChanged();
	}

	public void setIsSearch(boolean search)
	{
		isSearch = search;
		notifyDataChanged();
	}

	public void setMoreClickListner(View.OnClickListener listener)
	{
		moreClickListener = listener;
	}

	public void setShareClick(View.OnClickListener listener)
	{
		shareClickListener = listener;
	}

	public DocListAdapter adapter;
	public float          screenWidth;

	public SyncDocListReloadListView(Context context)
	{
		super(context);
		this.context = context;
		initView();
	}

	public SyncDocListReloadListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		initView();
	}

	/**
	 * Runs from both constructors, so adapter is never null when the setters call
	 * notifyDataChanged.
	 */
	public final void initView()
	{
		// Kept for sizing the native ad in getAdCell.
		this.screenWidth = PubDevice.width(context);
		this.dataList = new ArrayList();
		this.setAdapter(adapter = new DocListAdapter());

		ColorDrawable divider = new ColorDrawable();
		divider.setColor(Color.TRANSPARENT);

		setDivider(divider);
		setDividerHeight(2);
		setScrollbarFadingEnabled(false);

		// An 80dp bottom padding with clipToPadding off lets the last rows scroll up past the
		// padding instead of being clipped by it.
		this.setPadding(0, 0, 0, PubDevice.dip2px(this.getContext(), 80));
		this.setClipToPadding(false);
	}


	public final class DocListAdapter extends BaseAdapter
	{
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View v = convertView;

			// The negative row kinds are handled before dataList.get, because in the empty case
			// position 0 has no entry.
			if (getItemViewType(position) == -1)
			{
				return getNodataCell();
			}
			if (getItemViewType(position) == -2)
			{
				return getAdCell();
			}

			JSONObject data = dataList.get(position);

			if (getItemViewType(position) == 0)
			{
				// A recycled convertView keeps its listeners, and everything below is rebound on
				// every call.
				if (convertView == null)
				{

					v = SkinUtils.inflateSkinView(null, R.layout.dh, getContext());

					if (moreClickListener != null)
					{
						v.findViewById(R.id.ho).setOnClickListener(moreClickListener);
					}
					if (shareClickListener != null)
					{
						v.findViewById(R.id.j_).setOnClickListener(shareClickListener);
					}

				}
				try {

					// Prefers an edited image, then a cropped one, then the original; for img
					// "/d/p.jpg" the file "/d/p.jpg_edit" wins if it exists, else "/d/p.jpg_crop"
					// if that exists.
					String img = data.getString("img");
					File existing = new File(img + "_edit");

					if (!existing.exists())
					{
						File existing_crop = new File(img + "_crop");
						if (existing_crop.exists())
						{
							img = img + "_crop";
						}
					} else
					{
						img = img + "_edit";
					}

					// The row's JSON goes on the button as its tag, so the shared
					// moreClickListener can tell which document was tapped.
					v.findViewById(R.id.ho).setTag(data);
					// Tests the stored "img" value, not the resolved edit or crop path.
					if (!data.getString("img").equals(""))
					{
						ImageView imageView = (ImageView) v.findViewById(R.id.m7);
						ImageUtils.loadImageWithSignature(getContext(), img, imageView);
					}

					if (data.getString("type_string").equals("PDF"))
					{

						// A PDF with no stored image uses a thumbnail when getThumbPath yields a
						// valid string, and otherwise draws the PDF's first page from its path.
						if (data.getString("img").equals(""))
						{
							String filenameWithoutExtension = ImageFileUtils.getLastSegment(data.getString("path"));
							String thumbPath = ImageFileUtils.getThumbPath(filenameWithoutExtension);
							LogFacade.debug("thumbpath:" + thumbPath + ", " + FileUtils.isValidString(thumbPath));
							if (FileUtils.isValidString(thumbPath))
							{
								ImageUtils.loadImageIfExists(PubBaseApplication.instance, thumbPath, (ImageView) v.findViewById(R.id.m7));
							} else
							{
								((ImageView) v.findViewById(R.id.m7)).setImageBitmap(PdfBitmapUtils.renderFirstPage(data.getString("path")));
							}

						}
					}

					// DOC, XLS and PPT entries without an image get a fixed icon per type.
					if (data.getString("type_string").equals("DOC") && data.getString("img").equals(""))
					{

						((ImageView) v.findViewById(R.id.m7)).setImageResource(com.me.maccount.R.drawable.ic_fm_word);
					}

					if (data.getString("type_string").equals("XLS") && data.getString("img").equals(""))
					{
						v.findViewById(R.id.m7).setVisibility(View.VISIBLE);
						((ImageView) v.findViewById(R.id.m7)).setImageResource(com.me.maccount.R.drawable.ic_fm_excel);
					}

					if (data.getString("type_string").equals("PPT") && data.getString("img").equals(""))
					{
						((ImageView) v.findViewById(R.id.m7)).setImageResource(com.me.maccount.R.drawable.ic_fm_ppt);
					}

					// The share button is shown and tagged with the row's JSON only when the
					// channel check passes.
					if (ChannelUtils.isV5Channel(getContext()))
					{
						v.findViewById(R.id.j_).setVisibility(View.VISIBLE);
						v.findViewById(R.id.j_).setTag(data);
					} else
					{
						v.findViewById(R.id.j_).setVisibility(View.GONE);
					}

					((TextView) v.findViewById(R.id.mb)).setText(ImageFileUtils.normalizePath(data.getString("title")));
					((TextView) v.findViewById(R.id.m3)).setText(data.getString("count"));

					// The count label is hidden when "count" is 0.
					v.findViewById(R.id.m3).setVisibility(data.getInt("count") == 0 ? View.GONE : View.VISIBLE);

					((TextView) v.findViewById(R.id.m4)).setText(data.getString("date"));
					((TextView) v.findViewById(R.id.mc)).setText(data.getString("type_string"));

					((ImageView) v.findViewById(R.id.ry)).setImageResource(data.getInt("selected") == 0 ? com.me.maccount.R.drawable.draw_check_radio_func_unselected
							: com.me.maccount.R.drawable.draw_check_radio_func_selected);

					// Edit mode swaps the more button for the selection radio, whose image follows
					// "selected" (0 means unselected).
					v.findViewById(R.id.ho).setVisibility(editMode ? View.GONE : View.VISIBLE);
					v.findViewById(R.id.ry).setVisibility(!editMode ? View.GONE : View.VISIBLE);

					String password = PrefsUtils.getPassword(getContext(), data.getString("path"));
					// A lock marker is shown when a password is stored for this path.
					v.findViewById(R.id.rw).setVisibility(password.equals("") ? View.GONE : View.VISIBLE);

					v.setAlpha(isMove ? 0.3f : 1.0f);

					// Move and search hide both the more button and the radio, overriding the
					// edit-mode choice above.
					if (isMove || isSearch)
					{
						v.findViewById(R.id.ho).setVisibility(View.GONE);
						v.findViewById(R.id.ry).setVisibility(View.GONE);

					}
					// Joins the tags with single spaces, so ["work","tax"] gives "work tax"; with
					// no tags both tag views are hidden.
					StringBuilder tags = new StringBuilder("");
					for (int j = 0; j < data.getJSONArray("tag").length(); j++)
					{
						tags.append(tags.toString().equals("") ? "" : " ").append(data.getJSONArray("tag").getString(j));
					}
					v.findViewById(R.id.m6).setVisibility(tags.toString().equals("") ? View.GONE : View.VISIBLE);
					v.findViewById(R.id.m_).setVisibility(tags.toString().equals("") ? View.GONE : View.VISIBLE);
					((TextView) v.findViewById(R.id.m_)).setText(tags.toString());

					ImageView cloud = (ImageView) v.findViewById(R.id.m5);
					getContext();
					// The cloud tag records the state: "1" for downloaded (done icon) and "0"
					// otherwise (loading icon).
					if (CosUploader.verifyDownloaded(data.getString("path")))
					{
						cloud.setVisibility(View.VISIBLE);
						cloud.setImageResource(com.me.maccount.R.drawable.ic_syn_done);
						cloud.setTag("1");
					} else
					{
						cloud.setVisibility(View.VISIBLE);
						cloud.setImageResource(com.me.maccount.R.drawable.ic_syn_loading);
						cloud.setTag("0");
					}
					// Every document bind copies the Wi-Fi and mobile sync settings into static
					// fields of app.util.BelveNorManager before the enable test below reads them.
					app.util.BelveNorManager.syncEnabled = AppSettings.getSettingInstance(PubBaseApplication.instance).isSyncWifiEnabled(VipConfig.isSynAutoOpen);

					app.util.BelveNorManager.allowMobileData = AppSettings.getSettingInstance(PubBaseApplication.instance).isSync4gEnabled(VipConfig.isSynAutoOpen);
					boolean isKNEnabled = (app.util.BelveNorManager.syncEnabled || app.util.BelveNorManager.allowMobileData) && BelveNorManager.Holder.INSTANCE.enabled;

					// With sync off, the icon is hidden and its tag forced to "1", matching the
					// downloaded state.
					if (isKNEnabled)
					{
						cloud.setVisibility(View.VISIBLE);
					} else
					{
						cloud.setTag("1");
						cloud.setVisibility(View.GONE);
					}

				} catch (Exception e)
				{
					// A missing or mistyped key stops binding at that step; the exception is only
					// printed and the view is still returned.
					e.printStackTrace();
				}
			} else if (getItemViewType(position) == 1)
			{
				if (convertView == null)
				{
					v = SkinUtils.inflateSkinView(null, R.layout.df, getContext());
					if (moreClickListener != null)
					{
						v.findViewById(R.id.f3).setOnClickListener(moreClickListener);
					}
				}
				try {
					v.findViewById(R.id.f3).setTag(data);
					((TextView) v.findViewById(R.id.mb)).setText((ImageFileUtils.normalizePath(data.getString("title"))));

					((TextView) v.findViewById(R.id.m3)).setText(data.getString("count"));
					v.findViewById(R.id.m3).setVisibility(data.getString("count").equals("0") ? View.GONE : View.VISIBLE);

					v.setAlpha(editMode ? 0.3f : 1.0f);
					String password = PrefsUtils.getPassword(getContext(), data.getString("path"));
					v.findViewById(R.id.rw).setVisibility(password.equals("") ? View.GONE : View.VISIBLE);

					if (isMove || isSearch)
					{
						v.findViewById(R.id.f3).setVisibility(View.GONE);
					} else
					{
						v.findViewById(R.id.f3).setVisibility(View.VISIBLE);
					}

				} catch (JSONException e)
				{
					e.printStackTrace();
				}
			}

			// The skin is applied to every returned row, recycled ones included.
			SkinUtils.applySkin(getContext(), v);
			return v;
		}

		@Override
		public int getViewTypeCount()
		{
			// Counts the two entry kinds plus one more.
			return 3;
		}

		@Override
		public int getItemViewType(int position)
		{
			// With extraRow set and one entry, getCount is 2: position 0 takes the entry's kind
			// and position 1 returns -1 here, before dataList.get(1) is reached.
			if (dataList.size() == 0)
			{
				return -1;
			}
			if ((extraRow && position == 1) && (dataList).size() == 1)
			{
				return -1;
			}

			if (dataList.get(position).has("ad_po"))
			{
				return -2;
			}
			try {
				// When "is_folder" is missing, control falls through to BaseAdapter's default of
				// 0, a document row.
				return dataList.get(position).getInt("is_folder");
			} catch (JSONException e)
			{
				e.printStackTrace();
			}

			return super.getItemViewType(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public Object getItem(int position)
		{
			return dataList.size() == 0 ? null : dataList.get(position);
		}

		@Override
		public int getCount()
		{
			// For 0 entries the count is 1 (the placeholder), for 1 entry with extraRow it is 2,
			// and otherwise it equals the list size.
			return ((dataList).size() == 0 ? 1 : (extraRow && (dataList).size() == 1) ? 2 : (dataList).size());
		}
	}

	/**
	 * Makes the list rebind its visible rows from dataList and the current flags.
	 */
	public final void notifyDataChanged()
	{
		adapter.notifyDataSetChanged();
	}

	public final Context context;

	public interface OnEmptyClickListener
	{
		public void onEmptyClick();
	}

	/**
	 * When false, the placeholder is a blank View, created anew on each call and never cached.
	 */
	public boolean          showNodata  = false;
	public OnEmptyClickListener emptyClickListener;

	/**
	 * 点击空数据view的监听
	 */
	public void setOnEmptyClickListener(OnEmptyClickListener listener)
	{
		emptyClickListener = listener;
	}

	public View nodataCell = null;

	private View getNodataCell()
	{
		if (!showNodata)
		{
			return new View(getContext());
		}
		// Inflated once; later calls return the same view with its listener already set.
		if (nodataCell == null)
		{
			nodataCell = SkinUtils.inflateSkinView(null, R.layout.h0, getContext());
			// Height is set after layout, when getHeight is known: for example, a 1800px list with
			// a 200px bottom view and one entry gives 1800 - 200 - 100 = 1500px.
			nodataCell.post(new Runnable()
			{
				@Override
				public void run()
				{
					int pixHeight = getHeight();
					if (bottomView != null)
					{
						pixHeight -= bottomView.getHeight();
					}

					pixHeight -= dataList.size() * 100;
					AbsListView.LayoutParams lparams = new AbsListView.LayoutParams(getWidth(), pixHeight);
					nodataCell.setLayoutParams(lparams);
				}
			});

			// A tap on this child is forwarded to emptyClickListener if one is set at tap time.
			nodataCell.findViewById(R.id.ae_).setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					if (emptyClickListener != null)
					{
						emptyClickListener.onEmptyClick();
					}
				}
			});
		}

		return nodataCell;
	}

	public View adCell = null;

	private View getAdCell()
	{
		// Inflated once; the native ad is requested only when the context is a LibBaseActivity,
		// into container q6 at screenWidth.
		if (adCell == null)
		{

			adCell = SkinUtils.inflateSkinView(null, R.layout.gh, getContext());
			if (context instanceof LibBaseActivity)
			{
				((LibBaseActivity) context).CN_loadTTNativeAd((ViewGroup) adCell.findViewById(R.id.q6), AdConfig.videoId, screenWidth, PubBaseMainActivity.activity);
			}
		}
		return adCell;
	}

	/**
	 * When true and the list has exactly one entry, a placeholder row is added below that entry.
	 */
	public boolean extraRow = true;


}
