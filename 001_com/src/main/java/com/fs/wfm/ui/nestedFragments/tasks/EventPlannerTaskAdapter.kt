/*
 * Binds tasks to RecyclerView rows showing the task name, and, unless the adapter was built for
 * the archive, a status icon and a start/stop button chosen by the task's status. A tap on a row's
 * container goes to the TaskListAdapterListener with the task read back from the container's tag.
 * Because isArchive is fixed per adapter instance, every row of one adapter is bound the same way.
 */
package com.fs.wfm.ui.nestedFragments.tasks

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fs.activities.R
import com.fs.activities.databinding.ItemEventPlannerTaskLayoutBinding
import com.fs.wfm.data.local.Task

class EventPlannerTaskAdapter(
    private val context: Context,
    private val taskList: ArrayList<Task>,
    private val adapterListener: TaskListAdapterListener,
    private val isArchive: Boolean,
) : RecyclerView.Adapter<EventPlannerTaskAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding: ItemEventPlannerTaskLayoutBinding =
            ItemEventPlannerTaskLayoutBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return taskList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val task = taskList.get(position)

        holder.binding.textTv.text = task.name
        // The click listener reads the task from this tag, so it must be refreshed on every bind
        // for a recycled row to report the right task.
        holder.binding.taskContainer.tag = task // store all task
        // Archive rows hide icon and button and get no click listener; a recycled holder cannot
        // carry one over because the mode never changes within an adapter.
        if (isArchive) { // archive
            holder.binding.taskStatusImage.visibility = View.GONE
            holder.binding.buttonStartStop.visibility = View.GONE
        } else { //tasks
            holder.binding.taskStatusImage.visibility = View.VISIBLE
            holder.binding.buttonStartStop.visibility = View.VISIBLE

            when (task.status_id) {
                Task.STATUS.new_ -> {
                    holder.binding.taskStatusImage.setImageResource(R.drawable.brigade_start)
                    // INVISIBLE keeps the icon's layout space, unlike GONE.
                    holder.binding.taskStatusImage.visibility = View.INVISIBLE
                    holder.binding.buttonStartStop.visibility = View.VISIBLE
                    holder.binding.buttonStartStop.text = context.getString(R.string.start)

                }

                Task.STATUS.service_started -> {
                    holder.binding.taskStatusImage.setImageResource(R.drawable.brigade_in_progress)
                    holder.binding.taskStatusImage.visibility = View.VISIBLE
                    holder.binding.buttonStartStop.visibility = View.VISIBLE
                    holder.binding.buttonStartStop.text = context.getString(R.string.end)

                }

                Task.STATUS.service_finished -> {
                    holder.binding.taskStatusImage.setImageResource(R.drawable.brigade_done)
                    holder.binding.taskStatusImage.visibility = View.VISIBLE
                    // Finished and unworkable tasks offer no button; INVISIBLE keeps its space.
                    holder.binding.buttonStartStop.visibility = View.INVISIBLE
                }

                Task.STATUS.service_unfinished -> {
                    holder.binding.taskStatusImage.setImageResource(R.drawable.brigade_in_progress)
                    holder.binding.taskStatusImage.visibility = View.VISIBLE
                    holder.binding.buttonStartStop.visibility = View.VISIBLE
                    holder.binding.buttonStartStop.text = context.getString(R.string.continue_key)

                }

                Task.STATUS.service_unworkable -> {
                    holder.binding.taskStatusImage.setImageResource(R.drawable.brigade_rejected)
                    holder.binding.taskStatusImage.visibility = View.VISIBLE
                    holder.binding.buttonStartStop.visibility = View.INVISIBLE
                }

                else -> {}
            }
            holder.binding.taskContainer.setOnClickListener {
                // The !! throws if the tag is not a Task.
                val task: Task = (it.tag as? Task)!!
                adapterListener.onItemClicked(task)
            }
        }
    }

    fun setItems(taskList: ArrayList<Task>) {
        this.taskList.clear()
        this.taskList.addAll(taskList)
        notifyDataSetChanged()
    }

    class ViewHolder(val binding: ItemEventPlannerTaskLayoutBinding) :
        RecyclerView.ViewHolder(binding.root)

    interface TaskListAdapterListener {
        fun onItemClicked(task: Task)
    }
}
