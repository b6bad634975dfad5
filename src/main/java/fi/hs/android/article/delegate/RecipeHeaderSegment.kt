/*
 * Builds the recipe header rows for an article: update adds one row per recipe field that is
 * present, in the order portions, cooking duration, calories, each through
 * recipeHeaderItemDelegate.
 */
package fi.hs.android.article.delegate

import fi.hs.android.article.R
import fi.hs.android.common.api.model.Article
import fi.hs.android.recyclerviewsegment.Segment
import info.ljungqvist.yaol.immutableObservable

class RecipeHeaderSegment(private val article: Article) : Segment<Article>() {

    /**
     * The constructor's article is exposed as the segment's observable, and update receives its
     * value as the article parameter, which shadows the property.
     */
    override val observable = article.immutableObservable

    /**
     * A null field is skipped, so an article with only calories yields a single row, and one with
     * none of the three adds nothing.
     */
    override val update: (SegmentTransaction, Article) -> Unit = { transaction: SegmentTransaction, article: Article ->
        // Portions
        article.portionSize?.let { portionSize ->
            transaction.add(recipeHeaderItemDelegate,
                    RecipeHeaderItemData(
                            R.string.article_recipe_header_item_portions,
                            portionSize,
                            R.drawable.article_recipe_portions))
        }
        // Duration
        article.cookingDuration?.let { cookingDuration ->
            transaction.add(recipeHeaderItemDelegate,
                    RecipeHeaderItemData(
                            R.string.article_recipe_header_item_cooking_duration,
                            cookingDuration,
                            R.drawable.article_recipe_cooking_duration))
        }
        // 1 Portion Calories
        article.calories?.let { calories ->
            transaction.add(recipeHeaderItemDelegate,
                    RecipeHeaderItemData(
                            R.string.article_recipe_header_item_calories,
                            calories,
                            R.drawable.article_recipe_calories))
        }
    }

}
