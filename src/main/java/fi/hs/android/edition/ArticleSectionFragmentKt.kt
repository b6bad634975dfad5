/*
 * Defines two list-item binding delegates. Each pairs a generated view binding's inflate function
 * with a callback that passes one data item into that binding.
 */
@file:JvmName("ArticleSectionFragmentKt")

package fi.hs.android.edition

import fi.hs.android.database.boa.EditionSection
import fi.hs.android.database.boa.EditorialBoardInfo
import fi.hs.android.edition.databinding.EditionEditorialBoardInfoBinding
import fi.hs.android.edition.databinding.EditionSectionTitleBinding
import fi.hs.android.recyclerviewsegment.BindingDelegate

/**
 * Inflates the section title layout and hands it the EditionSection to display.
 */
val sectionTitleDelegate: BindingDelegate<EditionSection, EditionSectionTitleBinding> =
    BindingDelegate.create(EditionSectionTitleBinding::inflate) { binding: EditionSectionTitleBinding,
                                                                  section: EditionSection ->
        binding.setSection(section)
    }

/**
 * Inflates the editorial board layout and hands it the EditorialBoardInfo to display.
 */
val editorialBoardInfoDelegate: BindingDelegate<EditorialBoardInfo, EditionEditorialBoardInfoBinding> =
    BindingDelegate.create(EditionEditorialBoardInfoBinding::inflate) { binding: EditionEditorialBoardInfoBinding,
                                                                        editorialBoardInfo: EditorialBoardInfo ->
        binding.setEditorialBoardInfo(editorialBoardInfo)
    }
