/*
 * List item model with content, description and name strings, plus the DiffableItem checks that
 * compare two comments. Identity compares content only, while contents compare content and name.
 * Description is used by neither check.
 */
package com.cyvivia.app.extensions.models;

import androidx.annotation.NonNull;

import unnamed.DiffableItem;

public class Comment implements DiffableItem<Comment> {

    public String content;
    public String description;
    public String name;

    public String getContent() {
        return content;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    /**
     * Any Comment counts as the same instance whatever its fields hold; objects of other types do
     * not.
     */
    @Override
    public boolean isSameInstance(Object other) {
        return other instanceof Comment;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean areContentsTheSame(@NonNull Comment other) {
        // Calls equals on the other comment's fields, so content and name must be non-null on it.
        return other.content.equals(content) && other.name.equals(name);
    }

    @Override
    public boolean areItemsTheSame(@NonNull Comment other) {
        return other.content.equals(content);
    }
}
