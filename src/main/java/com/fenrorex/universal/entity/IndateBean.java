package com.fenrorex.universal.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * A bean that carries tags, a default provider and a map of extra settings.
 */
public class IndateBean extends Bean
{
    private int tags;
    private int defaultProvider = -1;
    private Map<String, Object> extend;

    public int getTags() { return tags; }

    public void setTags(int tags) { this.tags = tags; }

    public int getDefaultProvider() { return defaultProvider; }

    public void setDefaultProvider(int defaultProvider) { this.defaultProvider = defaultProvider; }

    public Map<String, Object> getExtend() { return extend; }

    public void addExtend(Map<String, Object> values) {
        if (values == null) return;
        if (extend == null) extend = new HashMap<>();
        extend.putAll(values);
    }
}
