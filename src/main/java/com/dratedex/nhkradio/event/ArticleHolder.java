/*
 * Mutable wrapper that carries one Article in a public field.
 */
package com.dratedex.nhkradio.event;

import com.dratedex.nhkradio.model.Article;

public final class ArticleHolder {
    public Article article;

    public ArticleHolder(Article article) {
        this.article = article;
    }
}
