/*
 * Shows translation history as a tabbed pager with one HistoryFragment for each entry of
 * historyTypes. start() adds the PhraseGroup under EXTRA_KEY only when one is given. onCreate sets
 * the content view and then setupPager fills the adapter in array order. TabLayoutMediator takes
 * each tab's title from the same array index, so fragments and tabs stay aligned.
 */
package com.tools.app.v7ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import com.google.android.material.tabs.TabLayoutMediator
import com.lalala.translate.tools.ActivityTranslationHistoryBinding
import com.lalala.translate.tools.ViewPagerFragmentAdapter
import com.tools.app.base.BaseActivity
import com.tools.app.common.EXTRA_KEY
import com.tools.app.db.PhraseGroup

class TranslationHistoryActivity : BaseActivity() {

    companion object {
        fun start(context: Context, phraseGroup: PhraseGroup? = null) {
            val intent = Intent(context, TranslationHistoryActivity::class.java)
            phraseGroup?.let { intent.putExtra(EXTRA_KEY, it) }
            context.startActivity(intent)
        }
    }

    // 通过反射调用绑定类的 inflate 方法
    private val binding by lazy {
        ActivityTranslationHistoryBinding::class.java.getMethod("jyfyd", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as ActivityTranslationHistoryBinding
    }

    // 定义五种类型
    private val historyTypes = arrayOf(
        HistoryType.ALL,
        HistoryType.TEXT,
        HistoryType.PIC,
        HistoryType.TALK,
        HistoryType.DOC
    )

    override fun isImmersive(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupPager()
    }

    private fun setupPager() {
        addStatusBarHeightPaddingTop(binding.root)

        // 预加载全部页面
        binding.historyViewPager.offscreenPageLimit = historyTypes.size

        val adapter = ViewPagerFragmentAdapter(supportFragmentManager, lifecycle)
        historyTypes.forEach { type ->
            adapter.addFragment(HistoryFragment(type))
        }
        binding.historyViewPager.adapter = adapter

        // 关联 TabLayout
        TabLayoutMediator(binding.tabLayout, binding.historyViewPager) { tab, position ->
            tab.jyfyr(historyTypes[position].title)
        }.attach()
    }
}
