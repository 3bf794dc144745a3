/*
 * Builds the app's single Room database over six entity tables and seeds it with starter rows.
 * getDatabase() creates the one shared instance on first use, and both seeding methods reach the
 * chat and translate DAOs through it. They also move the id counters kept in AppPreferences past
 * the seeded rows, and each discards any failure through runCatching.
 */
package com.tools.app.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.cysalio.translate.master.App
import com.tools.app.R
import com.tools.app.common.AppPreferences
import com.tools.app.common.levelV7
import com.tools.app.common.skinStyle

/**
 * Class-level type converters apply to every entity, so Translate.favoriteGroups, a
 * MutableSet<Int>, is stored through IntSetConverter.
 */
@TypeConverters(IntSetConverter::class)
@Database(
    entities = [
        Translate::class,
        ChatRecord::class,
        PicTranslation::class,
        DocTranslation::class,
        PhraseGroup::class,
        Translate7::class
    ],
    version = 1,
    autoMigrations = [
    ],
)
abstract class AppDatabase : RoomDatabase() {

    abstract fun translateDao(): TranslateDao
    abstract fun chatDao(): ChatDao  // 昵称：会话
    abstract fun picTranslationDao(): PicTranslationDao
    abstract fun docTranslationDao(): DocTranslationDao
    abstract fun phraseGroupDao(): PhraseGroupDao
    abstract fun translate7Dao(): Translate7Dao

    companion object {
        private val instanceLazy = lazy {
            // If the stored version differs and no migration is given, the destructive fallback
            // drops and rebuilds the tables, so stored records are lost.
            Room.databaseBuilder(
                App.instance,
                AppDatabase::class.java,
                "translate_v3.db" // 固定的数据库名称
            )
                .allowMainThreadQueries() // 允许在主线程中执行查询
                .fallbackToDestructiveMigration()
                .build()
        }

        /**
         * The first call builds the database; later calls return that same instance.
         */
        fun getDatabase(): AppDatabase = instanceLazy.value

        /**
         * 插入几条示例记录到数据库中。
         */
        fun insertWelcomeMessages() {
            // Any exception thrown inside, including one from the DAO inserts, is caught and
            // discarded, so callers never see it.
            runCatching {
                val timestamp = System.currentTimeMillis()
                // The greetings hold ids 1 and 2, so the chats' counted ids start after them.
                if (AppPreferences.getDatabaseId("CHAT") < 2) AppPreferences.setDatabaseId("CHAT", 2)
                // The levelV7 skin gets a single greeting with chatId 1; other skins get two, with
                // chatIds 1 and 2.
                if (skinStyle == levelV7) {
                    val record4 = ChatRecord().apply {
                        chatId = 1
                        source = "请在这里录入中文"
                        target = "Please enter English here"
                        direction = 1
                        model = "zh"
                        pinyin = "en"
                        createTime = timestamp
                    }
                    getDatabase().chatDao().insert(record4)
                } else {
                    val record1 = ChatRecord().apply {
                        chatId = 1
                        source = "欢迎使用语音翻译，目前支持中英互译"
                        target = "Welcome to voice translation, it supports translation between Chinese and English"
                        direction = 0
                        model = "zh"
                        pinyin = "en"
                        createTime = timestamp
                    }
                    val record3 = ChatRecord().apply {
                        chatId = 2
                        source = "Tap the button below to speak"
                        target = "点击下方按钮开始说话吧"
                        direction = 1
                        model = "en"
                        pinyin = "zh"
                        // Stamping the second greeting 100 ms later gives the two rows distinct,
                        // ordered times.
                        createTime = timestamp + 100
                    }
                    getDatabase().chatDao().insert(record1)
                    getDatabase().chatDao().insert(record3)
                }
            }
        }


        /**
         * Seeds three fixed translations with ids 1 to 3 only when the table is empty, and each is
         * still checked by id before insert. With reverse false the rows are stamped t, t+100 and
         * t+200, so record 3 is newest; with reverse true they are t, t-100 and t-200, so record 1
         * is newest.
         */
        fun insertSampleTranslates(reverse: Boolean = false) {
            runCatching {
                val count = getDatabase().translateDao().count()
                // Because runCatching is inline, this return leaves insertSampleTranslates itself.
                if (count > 0) return
                val timestamp = System.currentTimeMillis()

                val record1 = Translate().apply {
                    id = 1
                    srcText = "欢迎来到${App.instance.getString(R.string.app_name)}!"
                    dstText = "Welcome to ${App.instance.getString(R.string.app_name_en)}!"
                    srcLang = "zh"
                    dstLang = "en"
                    this.timestamp = timestamp
                }
                if (getDatabase().translateDao().getById(record1.id) == null) {
                    getDatabase().translateDao().insert(record1)
                }

                val record2 = Translate().apply {
                    id = 2
                    srcText = "您可以点击\"拍照翻译\"，轻松翻译您看到的内容。"
                    dstText = "You can click \"Camera Translation\" to translate what you see."
                    srcLang = "zh"
                    dstLang = "en"
                    this.timestamp = if (reverse) timestamp - 100 else timestamp + 100
                }
                if (getDatabase().translateDao().getById(record2.id) == null) {
                    getDatabase().translateDao().insert(record2)
                }

                val record3 = Translate().apply {
                    id = 3
                    srcText = "祝您使用愉快！"
                    dstText = "Wish you a pleasant experience!"
                    srcLang = "zh"
                    dstLang = "en"
                    this.timestamp = if (reverse) timestamp - 200 else timestamp + 200
                }

                if (getDatabase().translateDao().getById(record3.id) == null) {
                    getDatabase().translateDao().insert(record3)
                    // The TRANSLATE counter moves to 3 only when record 3 was actually inserted,
                    // so later counted ids follow the samples.
                    AppPreferences.setDatabaseId("TRANSLATE", record3.id)
                }
            }
        }
    }
}
