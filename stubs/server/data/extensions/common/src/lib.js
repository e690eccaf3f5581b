// Shared helpers. BASE, the extension's site, is filled in by the repository when it builds the zip.
var BASE = '{{BASE}}';

function readBooks(doc) {
    var list = [];
    var els = doc.select('div.book');
    for (var i = 0; i < els.size(); i++) {
        var e = els.get(i);
        list.push({
            name: '' + e.select('.name').text(),
            link: '' + e.select('a').attr('href'),
            cover: '' + e.select('img').attr('src'),
            description: '' + e.select('.desc').text(),
            host: BASE
        });
    }
    return list;
}

function nextPage(doc) {
    return '' + doc.select('a.next').attr('data-p');
}
