/*
 * Binds each Task of a list to a row with its name, a status icon and an action button, and passes
 * taps to a TaskClickListener. The list is the caller's own ArrayList: setTasks clears and refills
 * it in place and then redraws every row. Each row's root layout carries its Task as a tag, and
 * the click handler reads that tag when a tap happens. An archived adapter hides the icon and
 * button and never sets a click handler.
 */
package com.fs.wfm.ui.nestedFragments.tasks

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.ui.binding.EventPlannerTaskBinding

import com.fs.activities.R
import com.fs.wfm.data.local.Task

import java.util.ArrayList

class TasksAdapter(
    private val context: Context,
    private val tasks: ArrayList<Task>,
    private val listener: TaskClickListener,
    private val archived: Boolean,
) : RecyclerView.Adapter<TasksAdapter.TaskViewHolder>() {

    /**
     * Holds the generated row binding so onBindViewHolder can reach the row's views directly.
     */
    class TaskViewHolder(val binding: EventPlannerTaskBinding) : RecyclerView.ViewHolder(binding.root)

    interface TaskClickListener {
        fun onItemClicked(task: Task)
    }

    override fun onBindViewHolder(holder: TaskViewHolder, position: Int) {
        val task = tasks[position]
        holder.binding.text.text = task.name
        // The click handler reads the task back from this tag at tap time, so a recycled row
        // reports the task it currently shows.
        holder.binding.layout.tag = task
        if (archived) {
            holder.binding.let {
                it.statusImage.visibility = View.GONE
                it.startStopButton.visibility = View.GONE
            }
            // Archived tasks get no click listener
            return
        } else {
            // Both views are made visible again on every bind because rows are recycled; the
            // status branches below may then set them to INVISIBLE.
            holder.binding.let {
                it.statusImage.visibility = View.VISIBLE
                it.startStopButton.visibility = View.VISIBLE
            }
            // new shows Start with the icon invisible but still taking space; started shows the
            // in-progress icon and End; finished shows the done icon and no button; unfinished
            // shows the in-progress icon and Continue; unworkable shows the rejected icon and no
            // button; any other status sets no image or text.
            when (task.status_id) {
                Task.STATUS.new_ -> {
                    holder.binding.statusImage.setImageResource(R.drawable.brigade_start)
                    holder.binding.statusImage.visibility = View.INVISIBLE
                    holder.binding.startStopButton.visibility = View.VISIBLE
                    holder.binding.startStopButton.text = context.getString(R.string.start)
                }
                Task.STATUS.service_started -> {
                    holder.binding.statusImage.setImageResource(R.drawable.brigade_in_progress)
                    holder.binding.statusImage.visibility = View.VISIBLE
                    holder.binding.startStopButton.visibility = View.VISIBLE
                    holder.binding.startStopButton.text = context.getString(R.string.end)
                }
                Task.STATUS.service_finished -> {
                    holder.binding.statusImage.setImageResource(R.drawable.brigade_done)
                    holder.binding.statusImage.visibility = View.VISIBLE
                    holder.binding.startStopButton.visibility = View.INVISIBLE
                }
                Task.STATUS.service_unfinished -> {
                    holder.binding.statusImage.setImageResource(R.drawable.brigade_in_progress)
                    holder.binding.statusImage.visibility = View.VISIBLE

                    holder.binding.startStopButton.visibility = View.VISIBLE
                    holder.binding.startStopButton.text =
                        context.getString(R.string.continue_key)
                }
                Task.STATUS.service_unworkable -> {
                    holder.binding.statusImage.setImageResource(R.drawable.brigade_rejected)
                    holder.binding.statusImage.visibility = View.VISIBLE
                    holder.binding.startStopButton.visibility = View.INVISIBLE
                }
                else -> {}
            }
        }
        // A new handler is set on each bind and replaces the previous one; if the tag is not a
        // Task, the !! throws.
        holder.binding.layout.setOnClickListener { v ->
            val task = (v.tag as? Task)
            listener.onItemClicked(task = task!!)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskViewHolder {
        val binding = EventPlannerTaskBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return TaskViewHolder(binding)
    }

    /**
     * notifyDataSetChanged redraws all rows, since the old and new lists are not compared.
     */
    fun setTasks(taskList: ArrayList<Task>) {
        tasks.clear()
        tasks.addAll(taskList)
        notifyDataSetChanged()
    }

    /**
     * The count comes from the shared list, so it changes as soon as setTasks refills it.
     */
    override fun getItemCount() = tasks.size
}
