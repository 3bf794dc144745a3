/*
 * Gson type token for reading a JSON array as ArrayList<DocResult>.
 */
package com.tools.app.v7ui.adapter

import com.google.gson.reflect.TypeToken
import app.model.DocResult

class MultiTextBeanListType : TypeToken<ArrayList<DocResult>>()
