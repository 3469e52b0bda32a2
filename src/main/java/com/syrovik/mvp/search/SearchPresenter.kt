/*
 * Searches trails, guides and accommodations stored locally in Realm and sends both exact and
 * partial matches to the view. doSearch cancels the previous search job, then splits the query
 * into words longer than three characters. If no such word remains, it clears the results. Exact
 * matches compare the whole trimmed query with titles, and guide names with the first and last
 * words. Partial matches OR together substring tests of every word across several fields.
 */
package com.syrovik.mvp.search

import com.syrovik.components.models.trail2.Accommodation2
import com.syrovik.components.models.trail2.Guide2
import com.syrovik.components.models.trail2.Trail2
import io.realm.Case
import io.realm.Realm
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class SearchPresenter(val view: SearchContract.SearchView, private val activity: SearchActivity) : SearchContract.SearchPresenter {


    private var searchJob: Job? = null

    init {
        view.setPresenter(this)
    }

    override fun doSearch(query: String) {
        // The job body has no suspension point, so cancelling it only stops a search that is still
        // queued and has not started.
        searchJob?.cancel()

        searchJob = MainScope().launch {

            // Example: "  Rock  Stone hut " trims and splits into "Rock", "", "Stone", "hut"; the
            // filter keeps only "Rock" and "Stone", and also drops the empty strings left by
            // double spaces.
            val words = query.trim().split(" ").filter { it.count() > 3 }
            if (words.isEmpty())
            {
                clearSearch()
                return@launch
            }
                // Uses the full trimmed query, so short words still count for an exact title
                // match.
                val trailsExact = Realm.getDefaultInstance().where(Trail2::class.java).equalTo("title", query.trim(), Case.INSENSITIVE).findAll()
                // Matches first and last words as first and last name in either order; with a
                // single word, both names must equal that word.
                val guidesExact = Realm.getDefaultInstance().where(Guide2::class.java)
                        .beginGroup().equalTo("firstName", words.first(), Case.INSENSITIVE).and().equalTo("lastName", words.last(), Case.INSENSITIVE).endGroup()
                        .or().beginGroup().equalTo("firstName", words.last(), Case.INSENSITIVE).and().equalTo("lastName", words.first(), Case.INSENSITIVE).endGroup()
                        .findAll()
                val accommodationsExact = Realm.getDefaultInstance().where(Accommodation2::class.java).equalTo("title", query.trim(), Case.INSENSITIVE).findAll()

                // Each group opened here is closed by endGroup just before findAll in the call to
                // showSearchResults.
                val trails = Realm.getDefaultInstance().where(Trail2::class.java).beginGroup()
                val guides = Realm.getDefaultInstance().where(Guide2::class.java).beginGroup()
                val accommodations = Realm.getDefaultInstance().where(Accommodation2::class.java).beginGroup()

                for ((index, word) in words.withIndex()) {
                    // An or goes before every word but the first, so a record matches if any word
                    // appears in any of the tested fields.
                    if (index > 0) {
                        trails.or()
                        guides.or()
                        accommodations.or()
                    }
                    trails.contains("title", word, Case.INSENSITIVE)
                            .or().contains("summary", word, Case.INSENSITIVE)
                            .or().contains("information", word, Case.INSENSITIVE)
                            .or().contains("region", word, Case.INSENSITIVE)

                    guides.contains("firstName", word, Case.INSENSITIVE)
                            .or().contains("lastName", word, Case.INSENSITIVE)
                            .or().contains("description", word, Case.INSENSITIVE)

                    accommodations.contains("title", word, Case.INSENSITIVE)
                            .or().contains("title", word, Case.INSENSITIVE)
                            .or().contains("description", word, Case.INSENSITIVE)
                            .or().contains("region", word, Case.INSENSITIVE)
                }

                // Every exact match also shows up among the partial matches, because an exact
                // title or name contains the words taken from the query.
                view.showSearchResults(trailsExact, guidesExact, accommodationsExact, trails.endGroup().findAll(), guides.endGroup().findAll(), accommodations.endGroup().findAll())
        }
    }

    override fun clearSearch() {
        // Also called from doSearch when no query word is longer than three characters.
        view.showSearchResults(null, null, null, null, null, null)
    }
}
