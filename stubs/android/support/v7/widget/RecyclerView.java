package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

/**
 * Stand-in for the support library's RecyclerView: a scrolling ListView that shows one row per
 * item of its adapter, reusing the rows' view holders.
 */
public class RecyclerView extends ListView {

	public RecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Rows are always vertical here. */
	public void setLayoutManager(LinearLayoutManager layoutManager) {
	}

	public void setAdapter(Adapter adapter) {
		setAdapter(adapter.filas);
		adapter.a(this);
	}

	public abstract static class Adapter {

		final BaseAdapter filas = new BaseAdapter() {
			@Override public int getCount() {
				return a();
			}

			@Override public Object getItem(int position) {
				return null;
			}

			@Override public long getItemId(int position) {
				return position;
			}

			@Override public View getView(int position, View convertView, ViewGroup parent) {
				// Always asks for view type 0 and reuses a row through the holder kept in its tag,
				// whereas the support RecyclerView asks the adapter for each position's view type.
				ViewHolder holder = convertView == null ? a(parent, 0) : (ViewHolder) convertView.getTag();
				holder.a.setTag(holder);
				a(holder, position);
				return holder.a;
			}
		};

		/** Item count. */
		public abstract int a();

		/** Makes a row holder. */
		public abstract ViewHolder a(ViewGroup parent, int viewType);

		/** Binds a row. */
		public abstract void a(ViewHolder holder, int position);

		/** Called when attached to a list. */
		public void a(RecyclerView recyclerView) {
		}

		/** Shows changed data. */
		public final void c() {
			filas.notifyDataSetChanged();
		}
	}

	public abstract static class ViewHolder {

		/** The row's view. */
		public final View a;

		public ViewHolder(View itemView) {
			a = itemView;
		}
	}
}
