package app.damage.ui

import android.view.View
import app.db.dalvirix.DalviRixEntity
import app.tabs.BaseViewHolder

/**
 * Base for damage-list rows, each bound to one DalviRixEntity.
 */
abstract class DamageViewHolder(itemView: View) : BaseViewHolder<DalviRixEntity>(itemView)
