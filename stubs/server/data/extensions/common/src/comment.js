load('lib.js');

function execute(url, page) {
    var doc = Http.get(url + '/comments').params({p: page || '1'}).html();
    if (!doc) return null;
    var els = doc.select('div.comment');
    var list = [];
    for (var i = 0; i < els.size(); i++) {
        var e = els.get(i);
        list.push({name: '' + e.select('.name').text(), content: '' + e.select('.content').text()});
    }
    return Response.success(list, nextPage(doc));
}
