/*
 * Gson type token for deserialising an ArrayList of DocResult with its generic type kept.
 */
package com.tools.app.v7ui.activity

import app.model.DocResult
import com.google.gson.reflect.TypeToken

class ImageSaveBeanListToken : TypeToken<ArrayList<DocResult>>() {
}
