/*
 * Defines the delegate for one recipe header item. It inflates the item binding and assigns the
 * RecipeHeaderItemData to the binding's data variable.
 */
@file:JvmName("ArticleRecipeHeaderDelegateKt")

package fi.hs.android.article.delegate

import fi.hs.android.article.databinding.ArticleRecipeHeaderItemBinding
import fi.hs.android.recyclerviewsegment.BindingDelegate

val recipeHeaderItemDelegate: BindingDelegate<RecipeHeaderItemData, ArticleRecipeHeaderItemBinding> =
    BindingDelegate.create(
        ArticleRecipeHeaderItemBinding::inflate
    ) { binding: ArticleRecipeHeaderItemBinding, data: RecipeHeaderItemData ->
        binding.data = data
    }
