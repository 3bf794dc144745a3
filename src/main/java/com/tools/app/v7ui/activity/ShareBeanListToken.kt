/*
 * Gson type token for an ArrayList of DocResult that keeps its generic element type.
 */
package com.tools.app.v7ui.activity

import app.model.DocResult
import com.google.gson.reflect.TypeToken

class ShareBeanListToken : TypeToken<ArrayList<DocResult>>()
