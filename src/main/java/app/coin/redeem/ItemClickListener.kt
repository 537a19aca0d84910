/*
 * Forwards a click on a task row to the adapter's listener, which opens the task dialog for the
 * item bound to that row.
 */
package app.coin.redeem

import android.view.View
import app.coin.redeem.model.CoinTaskResult

class ItemClickListener(private val holder: CoinTaskAdapter.TaskViewHolder, private val item: CoinTaskResult) : View.OnClickListener
{

    override fun onClick(view: View?)
    {
        holder.adapter.listener.showTaskDialog(item)
    }
}
