/*
 * Shows translation history as swipeable tabs, with one HistoryFragment page for each HistoryType
 * in historyTypes. Pages and tab labels both come from that array by position, so its order sets
 * both the fragment order and the tab titles.
 */
package com.cysalio.translate.master.a.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.ui.binding.TranslationHistoryBinding
import com.google.android.material.tabs.TabLayoutMediator
import com.tools.app.base.BaseActivity
import com.tools.app.common.extraKey
import com.tools.app.db.PhraseGroup
import com.tools.app.v7ui.activity.HistoryFragment
import com.tools.app.v7ui.activity.HistoryType
import com.tools.app.v7ui.adapter.HistoryPagerAdapter

class TranslationHistory :BaseActivity() {
    companion object {
        /**
         * The optional PhraseGroup is added as an extra only when it is not null, so a caller
         * without a group starts the screen with no extra.
         */
        fun start(context: Context, phraseGroup: PhraseGroup?=null) {
            context.startActivity(Intent(context, TranslationHistory::class.java).apply {
                if (phraseGroup!=null) {
                    putExtra(extraKey, phraseGroup)
                }
            })
        }
    }

    override fun isTransparentStatusBar()=true
    private val binding by lazy { TranslationHistoryBinding.inflate(layoutInflater) }
    private val historyTypes=arrayOf(HistoryType.ALL,HistoryType.TEXT,HistoryType.PIC,HistoryType.TALK,HistoryType.DOC)
    private fun init()=binding.apply {
        // Pads the root by the status-bar height because the activity asks for a transparent
        // status bar.
        addStatusBarHeightPaddingTop(binding.root)
        // A limit equal to the page count keeps all five fragments alive, so moving between tabs
        // does not recreate them.
        viewPager.offscreenPageLimit=historyTypes.size
        viewPager.adapter=HistoryPagerAdapter(supportFragmentManager,lifecycle).apply {
            historyTypes.forEach { type ->
                addFragment(HistoryFragment(type))
            }
        }
        // Labels each tab from historyTypes at the same position as the fragment added above.
        TabLayoutMediator(tabLayout,viewPager) { tab, position ->
            tab.setText(historyTypes[position].content)
        }.attach()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        init()
    }
}
