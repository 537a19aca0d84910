/*
 * Binds coin tasks to a RecyclerView and adds one footer row at the end while the base adapter's
 * hasMore flag is set. View type 0 marks that footer slot and type 1 marks a task row.
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills only task rows. Each
 * row gets an ItemClickListener built from its holder and task. TaskClickListener is the owner's
 * hook for showing a task's details.
 */
package app.coin.redeem

import com.daltedor.videos.R
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.coin.redeem.model.CoinTaskResult
import app.di.inject.BaseListAdapter

class CoinTaskAdapter(
    val tasks: MutableList<CoinTaskResult>,
    val listener: TaskClickListener
) : BaseListAdapter() {
    override fun getItemCount(): Int {
        // The footer takes one extra slot: for example, 5 tasks with hasMore gives 6 items, and
        // position 5 is the footer.
        return if (hasMore) tasks.size + 1
        else tasks.size
    }

    override fun getItemViewType(position: Int): Int {
        // Only the position just past the last task is the footer, and only while hasMore is set.
        // With hasMore false, every position is a task.
        return if (position == tasks.size && hasMore) {
            0
        } else {
            1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            FooterViewHolder(inflate(R.layout.list_footer_view_item, parent))
        } else {
            TaskViewHolder(inflate(R.layout.coin_task_list_item, parent))
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Footer holders carry no data, and tasks[position] would be out of range at the footer
        // index, so binding stops here.
        if (holder !is TaskViewHolder) return

        val task = tasks[position]
        holder.messageView.text = task.description
        // The two controls swap between VISIBLE and INVISIBLE rather than GONE, so the row keeps
        // the same size whether or not the task is completed.
        holder.completeButton.visibility =
            if (task.isCompleted) View.VISIBLE else View.INVISIBLE
        holder.incompleteButton.visibility =
            if (task.isCompleted) View.INVISIBLE else View.VISIBLE
        holder.incompleteText.text = task.value
        holder.itemView.setOnClickListener(
            ItemClickListener(holder, task)
        )

        // Backgrounds cycle in steps of four, so every recycled holder gets a fresh background:
        // position 6 gives 6 % 4 = 2, the orange drawable.
        when (position % 4) {
            0 -> {
                holder.incompleteBackground.setBackgroundResource(
                    R.drawable.purple_green_watch_ads
                )
            }
            1 -> {
                holder.incompleteBackground.setBackgroundResource(
                    R.drawable.green_watch_ads
                )
            }
            2 -> {
                holder.incompleteBackground.setBackgroundResource(
                    R.drawable.orange_watch_ads
                )
            }
            3 -> {
                holder.incompleteBackground.setBackgroundResource(
                    R.drawable.blue_watch_ads
                )
            }
            4 -> {
                holder.incompleteBackground.setBackgroundResource(
                    R.drawable.red_watch_ads
                )
            }
        }
    }

    class FooterViewHolder(view: View): RecyclerView.ViewHolder(view)
    inner class TaskViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Because TaskViewHolder is an inner class, it can reach its owning adapter through this
         * reference.
         */
        val adapter = this@CoinTaskAdapter
        val messageView: TextView = view.findViewById(R.id.challengeMessage)
        val incompleteButton: CardView = view.findViewById(R.id.taskIncompleteButton)
        val completeButton: Button = view.findViewById(R.id.taskCompleteButton)
        val incompleteBackground: FrameLayout = view.findViewById(R.id.taskInCompleteBackground)
        val incompleteText: TextView = view.findViewById(R.id.taskInCompleteText)
    }


    /**
     * The owner implements this to show a task's details. CoinTaskListFragment does so by opening
     * a dialog.
     */
    interface TaskClickListener {
        fun showTaskDialog(coinTaskResult: CoinTaskResult)
    }
}
