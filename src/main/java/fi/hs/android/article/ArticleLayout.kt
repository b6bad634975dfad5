/*
 * Maps each article layout model to LayoutModelOptions: an XML layout resource, positional flags,
 * and for XXL and XL_PICTURE_TOP a top style. The when has no else branch, so adding a model to
 * the enum stops compilation until a mapping is added here. COLUMN and NYT reuse the L layout
 * resource.
 */
package fi.hs.android.article

import fi.hs.android.common.api.model.Article

/**
 * Map layout model definitions to layout ids and parameters
 */
val Article.LayoutModel.options: LayoutModelOptions
    get() = when (this) {
        Article.LayoutModel.ARTICLE_LAYOUT_TOTALHTML -> LayoutModelOptions(R.xml.layout_model_total_html, true)
        Article.LayoutModel.ARTICLE_LAYOUT_L -> LayoutModelOptions(R.xml.layout_model_l, true)
        // The TRANSPARENT top style is what makes processParts skip the toolbar filler for XXL
        // articles.
        Article.LayoutModel.ARTICLE_LAYOUT_XXL -> LayoutModelOptions(R.xml.layout_model_xxl, true, true, ArticleTopStyle.TRANSPARENT)
        Article.LayoutModel.ARTICLE_LAYOUT_COLUMN -> LayoutModelOptions(R.xml.layout_model_l, true)
        Article.LayoutModel.ARTICLE_LAYOUT_XL_TITLE_TOP -> LayoutModelOptions(R.xml.layout_model_xl_title_top, true)
        Article.LayoutModel.ARTICLE_LAYOUT_XL_PICTURE_TOP -> LayoutModelOptions(R.xml.layout_model_xl_picture_top, true, true, ArticleTopStyle.NO_SPACE)
        // ADVERT is the only model that passes false as its second flag.
        Article.LayoutModel.ARTICLE_LAYOUT_ADVERT -> LayoutModelOptions(R.xml.layout_model_advert, true, false)
        Article.LayoutModel.ARTICLE_LAYOUT_CARTOON -> LayoutModelOptions(R.xml.layout_model_cartoon, true)
        Article.LayoutModel.ARTICLE_LAYOUT_NYT -> LayoutModelOptions(R.xml.layout_model_l, true)
        Article.LayoutModel.ARTICLE_LAYOUT_RECIPE -> LayoutModelOptions(R.xml.layout_model_recipe, true)
        Article.LayoutModel.ARTICLE_LAYOUT_EDITION -> LayoutModelOptions(R.xml.layout_model_edition, true)
    }
