package me.leefeng.lfrecyclerview;

/**
 * Stand-in for me.leefeng.lfrecyclerview's item listener: LFRecyclerView reports the adapter
 * position of the row tapped or long-pressed.
 */
public interface OnItemClickListener {

    void onClick(int position);

    void onLongClick(int position);
}
