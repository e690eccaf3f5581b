load('lib.js');

function execute(url) {
    var doc = Http.get(url).html();
    if (!doc) return null;
    var els = doc.select('#images img');
    var list = [];
    for (var i = 0; i < els.size(); i++) {
        list.push(Url.create(BASE, '' + els.get(i).attr('src')));
    }
    return Response.success(list);
}
